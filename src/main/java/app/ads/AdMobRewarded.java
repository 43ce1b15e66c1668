/*
 * Wraps one AdMob rewarded ad in a load/show cycle. load() fetches an ad, onAdLoaded stores it in
 * rewardedAd and attaches an AdMobRewardedCallback, and show() plays it only when one is loaded.
 * The earned reward is passed on to the manager, which must be a RewardedAdsManager for the casts
 * here and in the callback to succeed.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import base.FullScreenAd;
import ui.RewardedAdsManager;

public class AdMobRewarded extends FullScreenAd {

    public RewardedAd rewardedAd = null;

    public AdMobRewarded(Activity activity, String adUnitId) {
        super(activity, adUnitId, 2);
    }

    @Override
    public boolean isLoaded() {
        return (rewardedAd != null);
    }

    @Override
    public void show() {
        if (isLoaded()) {
            // This listener fires when the user earns the reward, separately from the show and
            // dismiss events handled by AdMobRewardedCallback.
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    ((RewardedAdsManager) manager).onRewardEarned();
                    Log.d("FruitsVegQuiz", "The user earned the reward.");
                }
            });
        }
    }

    @Override
    public void load() {
        // Reset before requesting, so a pending or failed load reads as not loaded in isLoaded().
        rewardedAd = null;

        try {
            RewardedAd.load(activity, adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {

                @Override
                public void onAdLoaded(RewardedAd ad) {
                    rewardedAd = ad;
                    ad.setFullScreenContentCallback(new AdMobRewardedCallback(AdMobRewarded.this));
                    Log.d("FruitsVegQuiz", "Rewarded Ad was loaded.");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    rewardedAd = null;
                    Log.d("FruitsVegQuiz", adError.getMessage());
                }
            });
        } catch(Exception error) {}
    }
}
