/*
 * Lazily creates one process-wide instance around a single InterstitialAd, so every screen that
 * asks for it reads and changes the same ad and the same loaded state.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the one interstitial of the process.
 */
public class AdManager {
    private static AdManager instance;

    private final InterstitialAd interstitial = new InterstitialAd();

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void loadAd(Activity activity) {
        interstitial.load();
    }

    public boolean isLoaded() {
        return interstitial.isLoaded();
    }

    public InterstitialAd getInterstitial() {
        return interstitial;
    }
}
