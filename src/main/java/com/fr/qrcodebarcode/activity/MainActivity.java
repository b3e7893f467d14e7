/*
 * Registers itself with ShareUtil so that shares start from this activity. It adds the history
 * fragment only on a first start, because after a restore the fragment manager brings the old one
 * back and a second add would stack two.
 */
package com.fr.qrcodebarcode.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.history.HistoryFragment;
import app.util.ShareUtil;

/**
 * The launcher: shows the history page filling the window, and tells it that it shows each time
 * it resumes, as a pager does.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareUtil.init(this);
        if (savedInstanceState == null) {
            // commitNow adds the fragment synchronously, so onResume can already find it by its
            // container id.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HistoryFragment()).commitNow();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSupportFragmentManager().findFragmentById(android.R.id.content).setUserVisibleHint(true);
    }
}
