/*
 * After a drag-and-drop in the tab list, moves the item in the fragment and saves the city list,
 * so the new order persists.
 */
package net.soltalia.weather;

import com.mobeta.android.dslv.DragSortListView;

import net.soltalia.weather.city.CityWeatherManager;

class ManageTabsDropListener implements DragSortListView.DropListener {

   final ManageTabsFragment fragment;
   ManageTabsDropListener(ManageTabsFragment manageTabsFragment)
   {
      super();
      fragment = manageTabsFragment;
   }

   @Override
   public void drop(int from, int to) {
      // Called on drop
      ManageTabsFragment.logger.debug("_listview.setDropListener", "Drop");
      // The fragment's list is updated before saving.
      fragment.moveItem(from, to);
      CityWeatherManager.getInstance().save(fragment.getActivity());
   }
}
