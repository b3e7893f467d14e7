/*
 * One lazily created instance starts an activity carrying a single int extra and can close the
 * caller.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;

public class Navigator {
    private static Navigator instance;

    public static Navigator getInstance() {
        if (instance == null) {
            instance = new Navigator();
        }
        return instance;
    }

    /**
     * Starts cls with position under the extra name, and finishes the caller when finish is true.
     */
    public void open(Activity activity, Class<?> cls, boolean finish, String extra, int position) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(extra, position);
        activity.startActivity(intent);
        // finish comes after startActivity, so the new screen is already requested and the caller
        // leaves the back stack.
        if (finish) {
            activity.finish();
        }
    }
}
