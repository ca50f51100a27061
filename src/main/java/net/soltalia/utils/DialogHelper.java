/*
 * Shows AlertDialogs with the launcher icon. showMessage has one button whose click only closes
 * the dialog. showConfirm has a positive and a negative button that each run their own Action.
 * Either Action may be null, because both listeners skip a null callback.
 */
package net.soltalia.utils;

import android.app.AlertDialog;
import android.content.Context;

import net.soltalia.weather.R;

public class DialogHelper {

    public static void showMessage( Context context, String title, String message, String button )
    {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIcon(R.drawable.ic_launcher);
        // Clicking any AlertDialog button also dismisses the dialog.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, button, new EmptyClickListener());
        dialog.show();
    }

    public static void showConfirm( Context context, String title, String message, String yes, String no, Action yesCallback, Action noCallback  )
    {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIcon(R.drawable.ic_launcher);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, yes, new PositiveClickListener(yesCallback));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, no, new NegativeClickListener(noCallback));
        dialog.show();
    }

}
