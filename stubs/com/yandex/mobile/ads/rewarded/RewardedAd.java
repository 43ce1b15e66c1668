// Stand-in for Yandex Mobile Ads' RewardedAd: a load answers on the main thread (an empty ad unit
// id fails), a loaded ad is shown once, reporting shown, the reward, then dismissed.
package com.yandex.mobile.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class RewardedAd {

    public String adUnitId;
    public RewardedAdEventListener listener;
    public boolean loaded = false;

    public RewardedAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setRewardedAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(new AdRequestError(2, "Invalid ad unit id."));
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onAdShown();
                listener.onRewarded(new Reward());
                listener.onAdDismissed();
            });
        }
    }
}
