package net.soltalia.weather;

class ScrollToCenterRunnable
    implements Runnable
{

    ScrollToCenterRunnable(DailyWeatherDetailFragment dailyweatherdetailfragment)
    {
        fragment = dailyweatherdetailfragment;
    }

    @Override
    public void run()
    {
        DailyWeatherDetailFragment.log.debug("onInitialLoad", "scroll");
        int i = fragment.itemHeight * fragment.getItems().size();
        int j = fragment.getListView().getHeight();
        // Half the overflow centres the rows. For 8 rows × 150 in an 800-high list, (1200 - 800) /
        // 2 = 200. Shorter content gives a negative value.
        int k = (i - j) / 2;
        DailyWeatherDetailFragment.log.debug("onInitialLoad", String.format("totalHeight: %s, listHeight: %s, moveBy: %s", new Object[] {
            Integer.valueOf(i), Integer.valueOf(j), Integer.valueOf(k)
        }));
        // A duration of 1 makes the scroll near instant.
        fragment.getListView().smoothScrollBy(k, 1);
    }

    final DailyWeatherDetailFragment fragment;
}
