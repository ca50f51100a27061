/*
 * Handles removal of an item in the drag-sort list: drops it from the fragment, saves the city
 * list, then calls setEnabled on WeatherDownloadService with false.
 */
package net.soltalia.weather;

import com.mobeta.android.dslv.DragSortListView;

import net.soltalia.weather.city.CityWeatherManager;
import net.soltalia.weather.services.WeatherDownloadService;

class ManageTabsRemoveListener implements DragSortListView.RemoveListener {

   final ManageTabsFragment fragment;
   ManageTabsRemoveListener(ManageTabsFragment manageTabsFragment)
   {
      super();
      fragment = manageTabsFragment;
   }

   @Override
   public void remove(int location) {
      // Triggered after remove
      ManageTabsFragment.logger.debug("_listview.setDropListener", "Remove");
      fragment.removeItem(location);

      CityWeatherManager.getInstance().save(fragment.getActivity());
      WeatherDownloadService.setEnabled(fragment.getActivity(), false);
   }
}
