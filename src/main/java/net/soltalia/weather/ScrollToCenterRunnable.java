/*
 * Scrolls the daily detail list so that its middle comes into view, estimating the content height
 * as the last measured row height times the item count.
 */
package net.soltalia.weather;

class ScrollToCenterRunnable
    implements Runnable
{

    ScrollToCenterRunnable(DailyWeatherDetailFragment dailyWeatherDetailFragment)
    {
        fragment = dailyWeatherDetailFragment;
    }

    @Override
    public void run()
    {
        DailyWeatherDetailFragment.log.debug("onInitialLoad", "scroll");
        int totalHeight = fragment.itemHeight * fragment.getItems().size();
        int listHeight = fragment.getListView().getHeight();
        // E.g. 24 rows of 100 px give 2400, and a list height of 800 scrolls by 800; shorter
        // content gives a negative value.
        int moveBy = (totalHeight - listHeight) / 2;
        DailyWeatherDetailFragment.log.debug("onInitialLoad", String.format("totalHeight: %s, listHeight: %s, moveBy: %s", totalHeight, listHeight, moveBy));
        fragment.getListView().smoothScrollBy(moveBy, 1);
    }

    final DailyWeatherDetailFragment fragment;
}
