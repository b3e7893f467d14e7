/*
 * Checks PreferenceStore on a fresh singleton per test: the defaults for keys never written, round
 * trips of ints, strings and booleans, and the order and encoding of string lists.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    private PreferenceStore newStore() {
        ReflectionHelpers.setStaticField(PreferenceStore.class, "instance", null);
        return PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storesSettingsAndGivesDefaultsForMissingKeys() {
        PreferenceStore store = newStore();
        // Missing keys read as -1 for ints and null for strings, while booleans take the caller's
        // default.
        assertEquals(-1, store.getInt("count"));
        assertNull(store.getString("name"));
        assertTrue(store.getBoolean("seen", true));

        store.putInt("count", 3);
        store.putString("name", "qr");
        store.putBoolean("seen", false);
        assertEquals(3, store.getInt("count"));
        assertEquals("qr", store.getString("name"));
        assertEquals(false, store.getBoolean("seen", true));
    }

    @Test
    public void storesStringListsInOrderWithTheSeparatorEscaped() {
        PreferenceStore store = newStore();
        assertTrue(store.getStringList("list").isEmpty());

        store.putStringList("list", new ArrayList<>(Arrays.asList("a", "b‼c", "d")));
        // The element holding the double-exclamation character comes back with two plain
        // exclamation marks in its place. Per the test's name, that character is the list
        // separator, escaped so that it cannot split an element.
        assertEquals(Arrays.asList("a", "b!!c", "d"), store.getStringList("list"));

        store.putStringList("list", new ArrayList<String>());
        // Putting an empty list keeps the earlier list, whereas putting null below clears it.
        assertEquals(Arrays.asList("a", "b!!c", "d"), store.getStringList("list"));

        store.putStringList("list", null);
        assertTrue(store.getStringList("list").isEmpty());
    }
}
