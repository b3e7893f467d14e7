/*
 * Drives MainActivity under Robolectric and checks what the history screen shows and what it
 * stores. Each test resets the PreferenceStore singleton, seeds the scanned and created lists
 * through stored and starts the activity. It then acts through clicks and dialog answers, and
 * compares the rows on screen and the raw stored lists. The helpers idle the main looper after
 * acting so that posted list updates and dialog handling have run before the assertions read
 * anything.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fr.qrcode.reader.scan.R;
import com.fr.qrcodebarcode.activity.MainActivity;
import com.fr.qrcodebarcode.activity.ResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.constants.IntentExtras;
import app.prefs.PreferenceStore;
import app.util.AdManager;

/** The jobs of the history screen, each started as a user would, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private PreferenceStore store;

    @Before
    public void newStore() {
        // Clearing the static field makes getInstance build a store for this test's application
        // instead of reusing one made for an earlier test.
        ReflectionHelpers.setStaticField(PreferenceStore.class, "instance", null);
        store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Stores the results oldest first, each dated "on " + result and coloured "c" + result. */
    private void stored(String mode, String... results) {
        // Dates and colours are built from each result so an assertion can tell which entries
        // survived. Storing a and b gives dates "on a", "on b" and colours "ca", "cb".
        ArrayList<String> dates = new ArrayList<>();
        ArrayList<String> colors = new ArrayList<>();
        for (String result : results) {
            dates.add("on " + result);
            colors.add("c" + result);
        }
        // Keys are the list name plus the mode, the same pattern ResultActivity reads.
        store.putStringList("result_list_of_" + mode, new ArrayList<>(Arrays.asList(results)));
        store.putStringList("date_list_of_" + mode, dates);
        store.putStringList("color_list_of_" + mode, colors);
    }

    private List<String> storedLists(String mode) {
        // Results, then dates, then colours in one list, so a single equals shows whether all
        // three were changed together. For example, scanned a, c gives a, c, on a, on c, ca, cc.
        List<String> lists = new ArrayList<>(store.getStringList("result_list_of_" + mode));
        lists.addAll(store.getStringList("date_list_of_" + mode));
        lists.addAll(store.getStringList("color_list_of_" + mode));
        return lists;
    }

    /** Each row on screen as "result | date", top first. */
    private List<String> rows(MainActivity activity) {
        // Idling first lets queued layout and adapter work finish, so the children match the
        // latest lists.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        // A hidden list counts as having no rows, so an emptied history reads as empty rather than
        // as its leftover children.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.result)).getText() + " | " + ((TextView) row.findViewById(R.id.date)).getText());
        }
        return rows;
    }

    private void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answer(int button) {
        // Acts on the most recent dialog, so it must come after the click that opened it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int background(MainActivity activity, int id) {
        // The cast holds only for a ColorDrawable background, which the mode buttons have once a
        // mode is chosen.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void showsScannedHistoryNewestFirstOrTheEmptyText() {
        MainActivity empty = Robolectric.setupActivity(MainActivity.class);
        // With nothing stored, the empty text replaces the list and the delete-all button is
        // hidden.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noResultView).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.deleteAll).getVisibility());

        stored("scanned", "a", "b");
        // The created entry is stored to show that the screen opens on the scanned mode and leaves
        // it out.
        stored("created", "x");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Stored oldest first as a, b; shown newest first.
        assertEquals(Arrays.asList("b | on b", "a | on a"), rows(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.noResultView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.deleteAll).getVisibility());
    }

    @Test
    public void switchesBetweenCreatedAndScanned() {
        stored("scanned", "a");
        stored("created", "x", "y");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        int primary = activity.getColor(R.color.colorPrimary);
        int grey = activity.getColor(R.color.grey);

        click(activity, R.id.created_res_btn);
        assertEquals(Arrays.asList("y | on y", "x | on x"), rows(activity));
        // The active mode's button turns colorPrimary and the other turns grey.
        assertEquals(primary, background(activity, R.id.created_res_btn));
        assertEquals(grey, background(activity, R.id.scanned_res_btn));

        click(activity, R.id.scanned_res_btn);
        assertEquals(Arrays.asList("a | on a"), rows(activity));
        assertEquals(primary, background(activity, R.id.scanned_res_btn));
        assertEquals(grey, background(activity, R.id.created_res_btn));
    }

    @Test
    public void tappingARowSharesItAndOpensItsResultAfterTheAd() {
        stored("created", "x", "y");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        click(activity, R.id.created_res_btn);
        // The ad is already loaded when the screen is up, so the tap goes through the path that
        // shows it.
        assertTrue(AdManager.getInstance(activity).isLoaded());

        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(1).performClick();

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // Position 1 is counted newest first; ResultActivity reverses its lists, so 1 maps back to
        // x.
        assertEquals(1, result.getIntExtra(IntentExtras.CREATED, -1));
        assertFalse(result.hasExtra(IntentExtras.SCANNED));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("x", send.getStringExtra(Intent.EXTRA_TEXT));
        // The shown ad no longer counts as loaded, so this being true means the ad was loaded
        // again for the next tap.
        assertTrue(AdManager.getInstance(activity).isLoaded());
    }

    @Test
    public void resultScreenShowsTheTappedEntryOfItsMode() {
        stored("scanned", "a", "b");
        stored("created", "x", "y");
        // CREATED 0 picks the newest created entry: x, y reversed puts y first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra(IntentExtras.CREATED, 0);
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        assertEquals("y", ((TextView) activity.findViewById(R.id.result)).getText().toString());
        assertEquals("on y", ((TextView) activity.findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void deletesOneEntryOnlyAfterYes() {
        stored("scanned", "a", "b", "c");
        stored("created", "x");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Child 1 of c, b, a is b.
        View middle = ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(1);

        middle.findViewById(R.id.delete).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        // No leaves all three rows.
        assertEquals(3, rows(activity).size());

        // The same row view is tapped again; nothing changed, so it still maps to position 1.
        middle.findViewById(R.id.delete).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("c | on c", "a | on a"), rows(activity));
        // b leaves all three scanned lists, which stay aligned, and the created lists are
        // untouched.
        assertEquals(Arrays.asList("a", "c", "on a", "on c", "ca", "cc"), storedLists("scanned"));
        assertEquals(Arrays.asList("x", "on x", "cx"), storedLists("created"));
    }

    @Test
    public void deletesAllOfTheShownModeAfterYes() {
        stored("scanned", "a");
        stored("created", "x", "y");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        click(activity, R.id.created_res_btn);

        // Delete all clears only the mode on show, here created, and keeps scanned's three lists.
        click(activity, R.id.deleteAll);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noResultView).getVisibility());
        assertTrue(storedLists("created").isEmpty());
        assertEquals(Arrays.asList("a", "on a", "ca"), storedLists("scanned"));
    }

    @Test
    public void rereadsStorageWhenThePageShowsAgain() {
        // The test fails if this call throws while the fragment has no view yet.
        new HistoryFragment().setUserVisibleHint(true); // as a pager may, before the view exists
        stored("scanned", "a");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause();
        // Storage changes while the activity is paused; on resume MainActivity sets the visible
        // hint again, and only a fresh read of storage yields b.
        stored("scanned", "a", "b");
        controller.resume();
        assertEquals(Arrays.asList("b | on b", "a | on a"), rows(controller.get()));
    }
}
