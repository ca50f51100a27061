package net.soltalia.weather;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import net.soltalia.weather.config.AppConstants;

/**
 * Delays searching while typing. Each change cancels the pending search and schedules a new one,
 * so a search runs only after typing has paused.
 */
class LocationTextWatcher implements TextWatcher {
   final PickLocationFragment fragment;
   private final Handler searchHandler;

   LocationTextWatcher(PickLocationFragment pickLocationFragment, Handler searchHandler) {
      super();
      fragment = pickLocationFragment;
      this.searchHandler = searchHandler;
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {

      // Create a new message, and get string
      String search = fragment.etLocation.getText().toString();

      // Remove any pending posts of search messages that are in the message queue.
      searchHandler.removeMessages(PickLocationFragment.searchMessage);

      // Reads the whole current text of the field, not only the changed part.
      Message msg = Message.obtain(searchHandler, PickLocationFragment.searchMessage, search);

      // Enter a new Message with a delay that is the amount of time that needs to be waited.
      searchHandler.sendMessageDelayed(msg, AppConstants.searchDelayMillis);
   }

   @Override
   public void afterTextChanged(Editable s) {

   }
}
