package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import manager.InterstitialAdsManager;

/**
 * Handles full-screen events of the interstitial. It reloads after dismissal or a failed show, and
 * reports showing to the manager.
 */
public class AdMobInterstitialCallback extends FullScreenContentCallback {

    public final AdMobInterstitial owner;

    public AdMobInterstitialCallback(AdMobInterstitial owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() { // Fired when the ad is dismissed; a new ad is loaded.
        ((InterstitialAdsManager) owner.manager).ad.load();
        Log.d("FruitsVegQuiz", "The ad was dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError e) { // Fired when the ad failed to show; a new ad is loaded.
        ((InterstitialAdsManager) owner.manager).ad.load();
        Log.d("FruitsVegQuiz", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() { // Fired when the ad is shown.
        // Set the interstitialAd to null so the ad is not shown a second time.
        owner.interstitialAd = null;
        ((InterstitialAdsManager) owner.manager).onAdShown();
    }
}
