// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt: an interstitial with
// no ads to fetch, so a load completes at once, and a shown ad closes at once.
package com.google.android.gms.ads;

public class InterstitialAd {
    private boolean loaded;
    private AdListener listener;

    public void load() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Sets the listener that is told when a shown ad closes. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Shows the ad, which is then no longer loaded, and tells the listener it closed. */
    public void show() {
        loaded = false;
        // Throws when no listener was set, whereas the SDK shows an ad without one.
        listener.onAdClosed();
    }
}
