/*
 * share needs init to have run first; MainActivity hands in itself during onCreate.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

/**
 * Offers text to other apps through the share sheet, with the context that the start hands it.
 */
public class ShareUtil {
    private static Context context;

    public static void init(Context context) {
        ShareUtil.context = context;
    }

    public static void share(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null title leaves the chooser with the system's default heading.
        context.startActivity(Intent.createChooser(intent, null));
    }
}
