// Stand-in for Yandex Mobile Ads' InterstitialAd: a load answers on the main thread (an empty ad
// unit id fails), a loaded ad is shown once, reporting shown then dismissed.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class InterstitialAd {

    public String adUnitId;
    public InterstitialAdEventListener listener;
    public boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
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
                listener.onAdDismissed();
            });
        }
    }
}
