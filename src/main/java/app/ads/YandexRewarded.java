/*
 * Wraps a Yandex rewarded ad as a FullScreenAd. Each load() builds a new RewardedAd whose listener
 * is bound to this wrapper. show() acts only once the SDK reports the ad loaded.
 */
package app.ads;

import android.app.Activity;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.rewarded.RewardedAd;

import base.FullScreenAd;

/**
 * Rewarded ad backed by Yandex. YandexRewardedListener clears rewardedAd once it is shown.
 */
public class YandexRewarded extends FullScreenAd {

    public RewardedAd rewardedAd = null;

    public YandexRewarded(Activity activity, String adUnitId) {
        super(activity, adUnitId, 2);
    }

    @Override
    public boolean isLoaded() {
        // The null check also covers the time after the listener has cleared the field, until the
        // next load().
        return (rewardedAd != null && rewardedAd.isLoaded());
    }

    @Override
    public void show() {
        if (isLoaded()) {
            rewardedAd.show();
        }
    }

    @Override
    public void load() {
        rewardedAd = new RewardedAd(activity);
        rewardedAd.setAdUnitId(adUnitId);
        rewardedAd.setRewardedAdEventListener(new YandexRewardedListener(this));
        rewardedAd.loadAd(new AdRequest.Builder().build());
    }
}
