package app.ads;

import android.util.Log;

import base.FullScreenAd;
import manager.InterstitialAdsManager;

/**
 * Handles full-screen events of the interstitial. It reloads after dismissal or a failed show, and
 * reports showing to the manager.
 */
public class AdMobInterstitialCallback extends e4.k_2 {

    public final AdMobInterstitial owner;

    public AdMobInterstitialCallback(AdMobInterstitial owner) {
        this.owner = owner;
    }

    @Override
    public void a() { // Fired when the ad is dismissed; a new ad is loaded.
        ((FullScreenAd) ((InterstitialAdsManager) owner.manager).ad).load();
        Log.d("FruitsVegQuiz", "The ad was dismissed.");
    }

    @Override
    public void b(e4.a_2 e) { // Fired when the ad failed to show; a new ad is loaded.
        ((FullScreenAd) ((InterstitialAdsManager) owner.manager).ad).load();
        Log.d("FruitsVegQuiz", "The ad failed to show.");
    }

    @Override
    public void c() { // Fired when the ad is shown.
        // Set the interstitialAd to null so the ad is not shown a second time.
        owner.interstitialAd = null;
        ((InterstitialAdsManager) owner.manager).onAdShown();
    }
}
