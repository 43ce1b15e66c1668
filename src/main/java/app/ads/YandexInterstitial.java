/*
 * Wraps a Yandex interstitial as a FullScreenAd. Each load() builds a new InterstitialAd with a
 * YandexInterstitialListener bound to this wrapper. show() does nothing until the SDK reports that
 * the ad is loaded.
 */
package app.ads;

import android.app.Activity;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.interstitial.InterstitialAd;

import base.FullScreenAd;

/**
 * Interstitial backed by Yandex. An ad is shown once; YandexInterstitialListener loads the next.
 */
public class YandexInterstitial extends FullScreenAd {

    public InterstitialAd interstitialAd = null;

    public YandexInterstitial(Activity activity, String adUnitId) {
        super(activity, adUnitId, 1);
    }

    @Override
    public boolean isLoaded() {
        // The null check covers calls to show() made before the first load().
        return (interstitialAd != null && interstitialAd.isLoaded());
    }

    @Override
    public void show() {
        if (isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void load() {
        // Replacing the ad object on every load means isLoaded() and show() only ever see the
        // newest request.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setInterstitialAdEventListener(new YandexInterstitialListener(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
