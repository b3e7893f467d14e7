/*
 * Wraps one private SharedPreferences file as a process-wide singleton, with typed reads that use
 * fixed defaults and writes that commit at once. String lists are stored as one string joined with
 * ‼ and split back on read. getInstance keeps the first Context it is given, and later calls
 * return the same instance whatever context they pass.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

public class PreferenceStore {

    private static PreferenceStore instance;

    private SharedPreferences prefs;
    /**
     * Created once in the constructor and reused for every write.
     */
    private SharedPreferences.Editor editor;

    private PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("qr_bar", Context.MODE_PRIVATE);

        editor = prefs.edit();
    }

    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    public Boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * A missing key returns -1, so a stored -1 cannot be told apart from no value.
     */
    public int getInt(String key) {
        return prefs.getInt(key, -1);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    /**
     * A missing or null key gives an empty list. The limit -1 keeps empty entries at the end.
     */
    public ArrayList<String> getStringList(String key) {
        ArrayList<String> list = new ArrayList<>();
        String res = getString(key);
        if (res != null) {
            list = new ArrayList<>(Arrays.asList(res.split("‼", -1)));
        }

        return list;
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        // commit writes synchronously before returning, and each put method does the same.
        editor.commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * A non-empty list is joined with the separator, so [a, b] becomes a‼b. A null list removes
     * the key. An empty list writes nothing and leaves any earlier value in place.
     */
    public void putStringList(String key, ArrayList<String> list) {
        if (list != null && !list.isEmpty()) {
            String res = null;
            for (String str : list) {
                // escape the separator so it cannot split an entry when read back
                if (str.contains("‼")) {
                    str = str.replace("‼","!!");
                }
                if (res == null) {
                    res = str;
                } else {
                    res += "‼" + str;
                }
            }

            putString(key, res);
        }
        else if (list == null) {
            putString(key, null);
        }
    }
}
