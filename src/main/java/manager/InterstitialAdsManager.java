package manager;

import android.app.Activity;
import android.util.Log;

import app.ui.BillingManager;
import base.FullScreenAd;

/**
 * Shows an interstitial after a correct answer. Nothing is loaded or shown while ads are
 * disabled; the ad's callbacks load the next one after dismissal.
 */
public class InterstitialAdsManager {

    public Activity activity;
    public BillingManager coinsManager;
    public FullScreenAd ad;

    public InterstitialAdsManager(Activity activity, BillingManager coinsManager, FullScreenAd ad) {
        this.activity = activity;
        this.coinsManager = coinsManager;
        this.ad = ad;
        ad.manager = this;

        if (!coinsManager.isAdsDisabled()) {
            ad.load();
        }
    }

    public void showInterstitial() {
        if (!coinsManager.isAdsDisabled() && ad.isLoaded()) {
            ad.show();
        }
    }

    public void onAdShown() {
        Log.d("FruitsVegQuiz", "The interstitial was shown.");
    }
}
