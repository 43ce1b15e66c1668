package app.ads;

import android.util.Log;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import manager.InterstitialAdsManager;

/**
 * Event listener for the Yandex interstitial. Showing is reported to the manager, and dismissal
 * loads the next ad through the manager. Load results are only logged.
 */
public class YandexInterstitialListener implements InterstitialAdEventListener {

    public final YandexInterstitial owner;

    public YandexInterstitialListener(YandexInterstitial owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
        Log.i("FruitsVegQuiz", "Interstitial Ad was loaded.");
    }

    @Override
    public void onAdClicked() {
        // Called when a click is recorded for an ad.
    }

    @Override
    public void onAdFailedToLoad(AdRequestError error) {
        // Ad failed to load with AdRequestError.
        Log.i("FruitsVegQuiz", error.getDescription());
    }

    /*
     * onAdShown() is called when ad is shown.
     */
    @Override
    public void onAdShown() {
        ((InterstitialAdsManager) owner.manager).onAdShown();
    }

    /*
     * onAdDismissed() It is called when the ad is dismissed.
     */
    @Override
    public void onAdDismissed() {
        ((InterstitialAdsManager) owner.manager).ad.load();
        Log.d("FruitsVegQuiz", "The ad was dismissed.");
    }

    @Override
    public void onLeftApplication() {
        // Called when the user goes out of the application while the ad is on the screen.
    }

    @Override
    public void onReturnedToApplication() {
        // Called when the user returns back to the application having been out of the application after pressing on the ad.
    }

    @Override
    public void onImpression(ImpressionData impressionData) {
        // Called when an impression is recorded for an ad.
    }
}
