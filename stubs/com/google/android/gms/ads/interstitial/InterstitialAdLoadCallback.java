// Stand-in for AdMob's InterstitialAdLoadCallback.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Both methods are abstract here, while AdMob's are empty inherited methods that need not be
 * overridden.
 */
public abstract class InterstitialAdLoadCallback {

    public abstract void onAdLoaded(InterstitialAd ad);

    public abstract void onAdFailedToLoad(LoadAdError error);
}
