/*
 * Click listener that does nothing; the button still closes the dialog.
 */
package net.soltalia.utils;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
