// Stand-in for AdMob's RewardedAd: a load answers on the main thread (an empty ad unit id fails),
// a show reports shown, the reward, then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {

    public FullScreenContentCallback callback;

    public static void load(Context context, final String adUnitId, AdRequest request, final RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id."));
            } else {
                loadCallback.onAdLoaded(new RewardedAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            // Every show grants the reward at once, with nothing watched and the activity ignored.
            // AdMob grants it only after the user earns it.
            rewardListener.onUserEarnedReward(new RewardItem());
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
