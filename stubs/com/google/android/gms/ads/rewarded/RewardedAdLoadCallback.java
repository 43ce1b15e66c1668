// Stand-in for AdMob's RewardedAdLoadCallback.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

/**
 * Both methods are abstract here, while AdMob's are empty inherited methods that need not be
 * overridden.
 */
public abstract class RewardedAdLoadCallback {

    public abstract void onAdLoaded(RewardedAd ad);

    public abstract void onAdFailedToLoad(LoadAdError error);
}
