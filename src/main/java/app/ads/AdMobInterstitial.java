/*
 * Wraps one AdMob interstitial. load() requests an ad, and the load callback stores it in
 * interstitialAd and attaches an AdMobInterstitialCallback. show() displays the ad only while one
 * is held. The interstitialAd field is the loaded state shared with that callback, which clears it
 * once the ad is shown and reloads after dismissal.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import base.FullScreenAd;

public class AdMobInterstitial extends FullScreenAd {

    public InterstitialAd interstitialAd = null;

    public AdMobInterstitial(Activity activity, String adUnitId) {
        super(activity, adUnitId, 1);
    }

    @Override
    public boolean isLoaded() {
        return (interstitialAd != null);
    }

    @Override
    public void show() {
        if (isLoaded()) {
            interstitialAd.show(activity);
        }
    }

    @Override
    public void load() {
        // Cleared first so isLoaded() reports false while the request is pending, and a failed
        // load leaves nothing stale behind.
        interstitialAd = null;

        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                ad.setFullScreenContentCallback(new AdMobInterstitialCallback(AdMobInterstitial.this));
                Log.i("FruitsVegQuiz", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                interstitialAd = null;
                Log.i("FruitsVegQuiz", adError.getMessage());
            }
        });
    }
}
