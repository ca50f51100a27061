/*
 * Searches for a place while the user types and returns the chosen one to the calling activity.
 * Each text change resets a delayed message through LocationTextWatcher. When the delay ends,
 * SearchHandler calls searchLocation, which starts a LocationSearchTask. That task stores its
 * matches in results and reloads the list. Tapping a row sends the location back as JSON under
 * "item" with the OK result code and finishes the activity.
 */
package net.soltalia.weather;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.soltalia.utils.TagLogger;
import net.soltalia.utils.widgets.BaseListFragment;
import net.soltalia.weather.config.AppConstants;
import net.soltalia.weather.model.Location2;

public class PickLocationFragment extends BaseListFragment<Location2> {

   static TagLogger logger = new TagLogger(AppConstants.appTag, AppConstants.debugMode, "FragmentPickLocation");


   /**
    * Written by LocationSearchTask and read by loadItems. It is null until the first load or a
    * failed search.
    */
   List<Location2> results;
   TextView etLocation;
   /**
    * Message code used both to post a search and to cancel the pending one, so only the last text
    * typed within the delay is searched.
    */
   static int searchMessage = 0;


   private void initLocationField() {

      // The handler is created on the thread running onCreateView, so its messages, and the search
      // task they start, run on that thread.
      SearchHandler searchHandler = new SearchHandler(this);
      etLocation.addTextChangedListener(new LocationTextWatcher(this, searchHandler));
   }

   void searchLocation(String search) {
      // A new task is made for each search because an AsyncTask instance can execute only once.
      new LocationSearchTask(this).execute(new String[]{search});

   }

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_pick_location;
   }

   @Override
   protected int getItemLayoutId() {
      return R.layout.listitem_location_search;
   }

   @Override
   protected int getItemViewId() {
      return R.id.listitem;
   }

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

      setHasOptionsMenu(true);
      View view = super.onCreateView(inflater, container, savedInstanceState);

      // etLocation must be set before initLocationField attaches the text watcher to it.
      this.etLocation = (TextView) view.findViewById(R.id.etLocation);
      initLocationField();

      return view;
   }

   @Override
   protected void onLoadError(Exception e) {

   }

   @Override
   protected void onItemClick(Location2 item, int position, long id) {
      logger.debug("onListItemClicked", String.format("Clicked \"%s\"", item.city));
      Bundle bundle = new Bundle();
      //Serialize the location
      Gson gson = new Gson();
      // The "item" key must match the key ManageTabsFragment.onActivityResult reads.
      bundle.putString("item", gson.toJson(item));
      // Return the serialized location to the activity
      Intent result = new Intent();
      result.putExtras(bundle);
      getActivity().setResult(AppConstants.resultCodeOk, result);
      getActivity().finish();
   }



   //region Data binding
   @Override
   protected boolean bindView(View view, Location2 item) {
      // Find the elements
      TextView textView = (TextView) view.findViewById(R.id.row_title);
      TextView textStreetView = (TextView) view.findViewById(R.id.row_description);

      // Set the title
      if (item.street != null)
         textView.setText(String.format("%s,  %s", item.street, item.city));
      else
         textView.setText(String.format("%s", item.city));
      textStreetView.setText(item.country);

      return true;
   }
   @Override
   protected void showLoading(boolean show) {

   }

   @Override
   protected List<Location2> loadItems(Bundle savedInstance) {
      // Lazily creates an empty list, so the list starts empty until the first search returns.
      if (results == null) results = new ArrayList<Location2>();
      return results;
   }

   //endregion

}
