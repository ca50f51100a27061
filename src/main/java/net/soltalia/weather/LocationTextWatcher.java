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
   private final Handler sh;

   LocationTextWatcher(PickLocationFragment pickLocationFragment, Handler sh) {
      super();
      fragment = pickLocationFragment;
      this.sh = sh;
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {

      // Create a new message, and get string
      String search = fragment.tview.getText().toString();

      // Remove any pending posts of messages with code 'what' that are in the message queue.
      sh.removeMessages(PickLocationFragment.what);

      // Reads the whole current text of the field, not only the changed part.
      Message msg = Message.obtain(sh, PickLocationFragment.what, search);

      // Enter a new Message with a delay that is the amount of time that needs to be waited.
      sh.sendMessageDelayed(msg, AppConstants.searchDelayMillis);
   }

   @Override
   public void afterTextChanged(Editable s) {

   }
}
