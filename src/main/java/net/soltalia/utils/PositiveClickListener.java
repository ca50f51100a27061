/*
 * Positive-button listener that runs an optional Action. With a null Action, the click only
 * dismisses the dialog.
 */
package net.soltalia.utils;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {

    private final Action callback;

    PositiveClickListener(Action f) {
        callback = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if( callback != null ) {
            callback.run();
        }
    }

}
