package app.ads;

import android.util.Log;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

import ui.RewardedAdsManager;

/**
 * Yandex rewarded event listener. The reward and dismissal are passed to the manager.
 */
public class YandexRewardedListener implements RewardedAdEventListener {

    public final YandexRewarded owner;

    public YandexRewardedListener(YandexRewarded owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
        Log.d("FruitsVegQuiz", "RewardedAd was loaded.");
    }

    /**
     * A failed load is neither logged nor retried here.
     */
    @Override
    public void onAdFailedToLoad(AdRequestError error) {
        // Ad failed to load with AdRequestError.
    }

    @Override
    public void onAdShown() {
        // Clears the owner's ad once shown so it is not shown again, and ends the manager's wait.
        owner.rewardedAd = null;
        ((RewardedAdsManager) owner.manager).waitingForAd = false;
        Log.d("FruitsVegQuiz", "Ad was shown.");
    }

    @Override
    public void onAdDismissed() {
        ((RewardedAdsManager) owner.manager).onAdDismissed();
    }

    @Override
    public void onAdClicked() {
        // Called when a click is recorded for an ad.
    }

    @Override
    public void onLeftApplication() {
        // Called when the user goes out of the application while the ad is on the screen.
    }

    @Override
    public void onReturnedToApplication() {
        // Called when the user returns back to the application having been out of the application after pressing on the ad.
    }

    @Override
    public void onImpression(ImpressionData impressionData) {
        // Called when an impression is recorded for an ad.
    }

    @Override
    public void onRewarded(Reward reward) {
        ((RewardedAdsManager) owner.manager).onRewardEarned();
        Log.d("FruitsVegQuiz", "The user earned the reward.");
    }
}
