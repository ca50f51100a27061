/*
 * Looks up places for a typed query on a background thread and hands the matches back to
 * PickLocationFragment. It first asks the platform Geocoder for up to 20 addresses. If that
 * throws, it falls back to the city lookup in WeatherApi. Results are converted to Location2 and,
 * on the UI thread, stored in the fragment's results before the list reloads.
 */
package net.soltalia.weather;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.soltalia.weather.api.WeatherApi;
import net.soltalia.weather.model.City;
import net.soltalia.weather.model.Location2;

class LocationSearchTask extends AsyncTask {
   final PickLocationFragment fragment;
   LocationSearchTask(PickLocationFragment pickLocationFragment) {
      super();
      fragment = pickLocationFragment;
   }

   protected List<Location2> searchLocations(String... query) {
      List<Location2> locations;
      try {
         locations = new ArrayList<Location2>();
         // Get address

         try {
            Geocoder geocoder = new Geocoder(fragment.getActivity(), Locale.getDefault());
            // Only the first query string is used.
            List<Address> result = geocoder.getFromLocationName(query[0], 20);
            // From address to internal location object

            for (Address address : result) {
               locations.add(Location2.fromAddress(address));
            }

         } catch (Exception ex) {
            // Any Geocoder failure, such as no network or no geocoder backend, is handled by
            // trying the app's own city service.
            try {
               PickLocationFragment.logger.warn("findLocationAsync", String.format("Using geocoder failed with error: %s. Try now own webservice.", ex.getMessage()));
               List<City> result = new WeatherApi().getCities(fragment.getActivity(), query[0]);
               for (City city : result) {
                  locations.add(Location2.fromCity(city));
               }
            } catch (Exception e) {
               PickLocationFragment.logger.logException("initEditTextLocation", "", e);
               // Returns null when both lookups fail, and applyResults then stores null as the
               // fragment's results.
               return null;
            }
         }

         return locations;
      } catch (Exception e) {
         PickLocationFragment.logger.logException("initEditTextLocation", "", e);
      }

      return null;
   }

   /**
    * Runs on the UI thread through onPostExecute, so changing the fragment's list here is allowed.
    */
   protected void applyResults(List<Location2> results) {
      super.onPostExecute(results);
      fragment.results = results;
      fragment.reload(null);
   }

   @Override
   protected Object doInBackground(Object[] params) {
      // The cast works only because searchLocation passes a String[]. A plain Object[] would throw
      // ClassCastException.
      return searchLocations((String[]) params);
   }

   @Override
   protected void onPostExecute(Object o) {
      applyResults((List<Location2>) o);
   }
}
