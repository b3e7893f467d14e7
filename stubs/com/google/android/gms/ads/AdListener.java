// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt: the ad listener,
// whose onAdClosed() is called when a shown ad closes.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
