// Stand-in for AdMob's FullScreenContentCallback: a full-screen ad's dismissed, failed-to-show and
// shown events.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
