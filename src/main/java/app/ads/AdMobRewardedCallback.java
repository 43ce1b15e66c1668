package app.ads;

import android.util.Log;

import ui.RewardedAdsManager;

public class AdMobRewardedCallback extends e4.k_2 {

    public final AdMobRewarded owner;

    public AdMobRewardedCallback(AdMobRewarded owner) {
        this.owner = owner;
    }

    /**
     * Dismissal handling is left to the manager.
     */
    @Override
    public void a() {
        ((RewardedAdsManager) owner.manager).onAdDismissed();
    }

    @Override
    public void b(e4.a_2 e) {
        ((RewardedAdsManager) owner.manager).ad.load();
        Log.d("FruitsVegQuiz", "Ad failed to show.");
    }

    @Override
    public void c() {
        // Cleared on show so the same ad cannot be shown twice; the manager stops waiting.
        owner.rewardedAd = null;
        ((RewardedAdsManager) owner.manager).waitingForAd = false;
        Log.d("FruitsVegQuiz", "Ad was shown.");
    }
}
