/*
 * Lets the user manage the saved cities shown as tabs, in a drag-sort list. Items come from
 * CityWeatherManager. Drops reorder cities and removals delete them through the two listeners. The
 * menu adds a picked city (through ActivityPickLocation and request code 1001) or the device
 * location, which is allowed at most once. Each change is saved through CityWeatherManager and,
 * when added from here, followed by reload.
 */
package net.soltalia.weather;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

import net.soltalia.utils.TagLogger;
import net.soltalia.utils.widgets.BaseListFragment;
import net.soltalia.weather.city.CityWeather;
import net.soltalia.weather.city.CityWeatherManager;
import net.soltalia.weather.city.DeviceLocationCityWeather;
import net.soltalia.weather.city.StaticCityWeather;
import net.soltalia.weather.config.AppConstants;
import net.soltalia.weather.model.Location2;

public class ManageTabsFragment extends BaseListFragment<CityWeather> {

   /**
    * Package-visible so ManageTabsDropListener and ManageTabsRemoveListener can log under this
    * fragment's tag.
    */
   static TagLogger logger = new TagLogger(AppConstants.appTag, AppConstants.debugMode, "FragmentTabManager");
   private DragSortListView listView;

   /**
    * Loads from storage before reading, so the list reflects what was last saved rather than any
    * earlier in-memory state.
    */
   private List<CityWeather> loadCities() {
      CityWeatherManager.getInstance().load(getActivity());
      return CityWeatherManager.getInstance().getCities(getActivity());
   }

   private void initListView() {
      logger.debug("initListView", "");
      // Both listeners call back into this fragment and save the city list after each change.
      listView.setDropListener(new ManageTabsDropListener(this));
      listView.setRemoveListener(new ManageTabsRemoveListener(this));
   }

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_activity_manage_tabs;
   }

   @Override
   protected int getItemLayoutId() {
      return R.layout.listitem_location;
   }

   @Override
   protected int getItemViewId() {
      return R.id.listitem;
   }

   /**
    * A null ad unit id, together with zero for the interval and first position, means this list is
    * set up without ads.
    */
   @Override
   protected String getAdUnitId() {
      return null;
   }

   @Override
   protected int getAdInterval() {
      return 0;
   }

   @Override
   protected int getFirstAdPosition() {
      return 0;
   }

   // Overrides

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

      // Called before super.onCreateView so the fragment takes part in options menu creation.
      setHasOptionsMenu(true);
      return super.onCreateView(inflater, container, savedInstanceState);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // 1001 is the request code used when starting ActivityPickLocation from the add action.
      if (requestCode == 1001) {
         // Make sure the request was successful
         if (resultCode == AppConstants.resultCodeOk) {
            //get the selected item and add it
            logger.debug("onActivityResult", "Return from channel select");

            Gson gson = new Gson();
            // The picked location arrives as JSON under the "item" extra, as written by
            // PickLocationFragment.onItemClick.
            Bundle extras = data.getExtras();
            String serializedItem = extras.getString("item");
            Location2 loc = gson.fromJson(serializedItem, Location2.class);
            // Only city, country, longitude and latitude are copied into the new city entry. Other
            // Location2 fields, such as street, are dropped.
            StaticCityWeather scw = new StaticCityWeather();
            scw.setCityName(loc.city);
            scw.setCountryName(loc.country);
            scw.setLongitude(loc.longitude);
            scw.setLatitude(loc.latitude);
            CityWeatherManager.getInstance().addCity(scw);
            // Saved right after adding so the new city survives a restart, then reloaded to show
            // it.
            CityWeatherManager.getInstance().save(getActivity());

            this.reload(null);
         }
      }
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

      // Inflate the menu items for use in the action bar
      menuInflater.inflate(R.menu.fragment_manage_tabs, menu);

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The layout's list must be a DragSortListView, or this cast throws.
      listView = (DragSortListView) getListView();
      initListView();
   }

   @Override
   protected void onLoadError(Exception e) {
      logger.logException("onExceptionRaised", "", e);
   }

   @Override
   protected void onItemClick(CityWeather item, int position, long id) {
      logger.error("onListItemClicked", "Not implemented yet.");
   }



   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // Handle presses on the action bar items
      switch (item.getItemId()) {
         case R.id.action_add:
            logger.debug("onOptionsItemSelected", "Add");
            startActivityForResult(new Intent(getActivity(), ActivityPickLocation.class), 1001);
            return true;
         case R.id.action_add_current_location:
            logger.debug("onOptionsItemSelected", "Add current location");
            boolean currentLocationExists = false;
            // Scans the current items for a device-location entry, so at most one can exist. With
            // one already present, the loop stops early and a toast is shown instead.
            for(CityWeather city : this.getItems())
            {
               if (city instanceof DeviceLocationCityWeather) {
                  currentLocationExists = true;
                  break;
               }
            }
            if (!currentLocationExists) {
               DeviceLocationCityWeather dlcw = new DeviceLocationCityWeather();
               CityWeatherManager.getInstance().addCity(dlcw);
               CityWeatherManager.getInstance().save(getActivity());
               this.reload(null);
            } else {
               // The message comes from the application context's string resources.
               Toast.makeText(getActivity(), ApplicationWeather.getAppContext().getString(R.string.add_current_location_exists_message), Toast.LENGTH_LONG).show();
            }
            return true;
         // OK ends the activity with the OK result code and an empty intent.
         case R.id.action_ok:
            logger.debug("onOptionsItemSelected", "OK");
            Intent intent = new Intent();
            getActivity().setResult(AppConstants.resultCodeOk, intent);
            getActivity().finish();
            return true;
         // Any other menu id, such as the home button, also ends the activity with the OK result
         // code.
         default:
            logger.debug("onOptionsItemSelected", "DEFAULT");
            intent = new Intent();
            getActivity().setResult(AppConstants.resultCodeOk, intent);
            getActivity().finish();
            break;
      }

      return true;
   }



   //region Data binding
   @Override
   protected boolean bindView(View view, CityWeather item) {
      // Find the elements
      TextView textView = (TextView) view.findViewById(R.id.row_title);
      // Device-location rows show a fixed label as the title and the resolved "city, country"
      // below it. Other cities show the city as the title and the country below it.
      TextView textDescriptionView = (TextView) view.findViewById(R.id.row_description);

      // Set the title
      if (item instanceof DeviceLocationCityWeather) {
         textView.setText(getActivity().getString(R.string.city_name_current_location));
         textDescriptionView.setText(String.format("%s, %s", item.getCityName(), item.getCountryName()));
      } else {
         textView.setText(item.getCityName());
         textDescriptionView.setText(item.getCountryName());
      }

      return true;
   }
   @Override
   protected void showLoading(boolean show) {
      logger.error("onInitialLoad", "Not implemented yet.");
   }

   @Override
   protected List<CityWeather> loadItems(Bundle savedInstance) {
      // Called by the base list fragment to get the rows. Each call reloads from storage.
      return loadCities();
   }

   //endregion

}
