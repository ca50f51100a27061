/*
 * Receives the delayed search message on its thread and passes the query text to the fragment's
 * searchLocation.
 */
package net.soltalia.weather;

import android.os.Handler;
import android.os.Message;

class SearchHandler extends Handler {
   final PickLocationFragment fragment;
   SearchHandler(PickLocationFragment pickLocationFragment) {
      super();
      fragment = pickLocationFragment;
   }

   @Override
   public void handleMessage(Message msg) {
      String search = (String) msg.obj;
      fragment.searchLocation(search);
   }
}
