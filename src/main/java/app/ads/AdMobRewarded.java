package app.ads;

import android.app.Activity;
import android.util.Log;

import e4.q_2;

import base.FullScreenAd;
import ui.RewardedAdsManager;

/**
 * Rewarded ad backed by AdMob. It stays loaded from a successful load until the ad is shown.
 */
public class AdMobRewarded extends FullScreenAd {

    public w4.c_2 rewardedAd = null;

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
            // The reward reaches the manager only through this callback, when the user earns it.
            rewardedAd.show((Activity) activity, new q_2() {
                @Override
                public void onUserEarnedReward(w4.b_2 rewardItem) {
                    ((RewardedAdsManager) manager).onRewardEarned();
                    Log.d("FruitsVegQuiz", "The user earned the reward.");
                }
            });
        }
    }

    @Override
    public void load() {
        // Cleared first so a used ad is never shown again and isLoaded() is false while loading.
        rewardedAd = null;

        // Any exception while building or sending the request is dropped, leaving rewardedAd null.
        try {
            final e4.e_2.a_2 builder = new e4.e_2.a_2();
            final e4.e_2 adRequest = new e4.e_2(builder);

            w4.c_2.load((Activity) (activity), (String) adUnitId, adRequest, new w4.d_2() {

                @Override
                public void onAdLoaded(w4.c_2 ad) {
                    rewardedAd = ad;
                    // This callback clears the ad once shown and reloads if showing fails.
                    ad.setFullScreenContentCallback(new AdMobRewardedCallback(AdMobRewarded.this));
                    Log.d("FruitsVegQuiz", "Rewarded Ad was loaded.");
                }

                @Override
                public void onAdFailedToLoad(e4.l_2 adError) {
                    rewardedAd = null;
                    Log.d("FruitsVegQuiz", adError.b);
                }
            });
        } catch(Exception error) {}
    }
}
