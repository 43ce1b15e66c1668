package app.ads;

import android.app.Activity;
import android.util.Log;

import base.FullScreenAd;

public class AdMobInterstitial extends FullScreenAd {

    public p4.a_2 interstitialAd = null;

    public AdMobInterstitial(Activity activity, String adUnitId) {
        super(activity, adUnitId, 1);
    }

    @Override
    public boolean isLoaded() {
        // Non-null only between a successful load and the moment the ad is shown.
        return (interstitialAd != null);
    }

    @Override
    public void show() {
        // Does nothing when no ad is loaded.
        if (isLoaded()) {
            interstitialAd.show((Activity) activity);
        }
    }

    @Override
    public void load() {
        // Cleared first so isLoaded() stays false while the request is pending or after it fails.
        interstitialAd = null;

        final e4.e_2.a_2 builder = new e4.e_2.a_2();
        final e4.e_2 adRequest = new e4.e_2(builder);

        p4.a_2.load((Activity) activity, (String) adUnitId, adRequest, new p4.b_2() {

            @Override
            public void onAdLoaded(p4.a_2 ad) {
                interstitialAd = ad;
                // This callback reloads after dismissal and clears the ad once shown.
                ad.setFullScreenContentCallback(new AdMobInterstitialCallback(AdMobInterstitial.this));
                Log.i("FruitsVegQuiz", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(e4.l_2 adError) {
                interstitialAd = null;
                Log.i("FruitsVegQuiz", adError.b);
            }
        });
    }
}
