/*
 * Reacts to the full-screen events of one AdMobRewarded. Once the ad is shown, it clears the held
 * ad so the same ad is not shown twice, and clears the manager's waitingForAd flag. If the ad
 * fails to show, it asks the manager's ad to load again.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ui.RewardedAdsManager;

public class AdMobRewardedCallback extends FullScreenContentCallback {

    public final AdMobRewarded owner;

    public AdMobRewardedCallback(AdMobRewarded owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        ((RewardedAdsManager) owner.manager).onAdDismissed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError e) {
        ((RewardedAdsManager) owner.manager).ad.load();
        Log.d("FruitsVegQuiz", "Ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        owner.rewardedAd = null;
        ((RewardedAdsManager) owner.manager).waitingForAd = false;
        Log.d("FruitsVegQuiz", "Ad was shown.");
    }
}
