/*
 * Reads the chosen history's result and date lists from PreferenceStore, reverses both and shows
 * the entry at the given position. For example, with x then y stored for created, CREATED 0 shows
 * y and its date.
 */
package com.fr.qrcodebarcode.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.fr.qrcode.reader.scan.R;

import app.constants.IntentExtras;
import app.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows one history entry. The extra that is present names the mode and holds the entry's
 * position in the newest-first order that the history shows.
 */
public class ResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        boolean created = getIntent().hasExtra(IntentExtras.CREATED);
        // With neither extra, SCANNED is read and the position defaults to 0, the newest entry.
        int position = getIntent().getIntExtra(created ? IntentExtras.CREATED : IntentExtras.SCANNED, 0);
        ArrayList<String> resultList = PreferenceStore.getInstance(this).getStringList(created ? "result_list_of_created" : "result_list_of_scanned");
        ArrayList<String> dateList = PreferenceStore.getInstance(this).getStringList(created ? "date_list_of_created" : "date_list_of_scanned");
        // Both lists are reversed alike so their positions stay paired. A position at or past the
        // list size throws.
        Collections.reverse(resultList);
        Collections.reverse(dateList);

        ((TextView) findViewById(R.id.result)).setText(resultList.get(position));
        ((TextView) findViewById(R.id.date)).setText(dateList.get(position));
    }
}
