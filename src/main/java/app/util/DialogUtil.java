/*
 * Builds and shows a two-button AlertDialog in one call, and routes only the positive button to a
 * callback.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogUtil {

    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * Yes calls the callback; No only closes the dialog. A null title shows none.
     */
    public static void showConfirm(Activity activity, String title, String message, String yes, String no,
                                   boolean cancelable, final ConfirmCallback callback) {
        // show returns at once, and the callback runs later on the UI thread when yes is tapped.
        // With cancelable false, neither back nor a tap outside closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(no, null)
                .show();
    }
}
