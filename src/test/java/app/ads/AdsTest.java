/*
 * Robolectric tests of the ads around the guess screen: the bottom banner after an ads purchase, a
 * new interstitial after a correct answer, the rewarded video paying coins and reloading, consent
 * before mobile ads start, the toast while a video still loads, and the Yandex ad types under a
 * Russian locale. Each test sets the Flora table, game type and variant on GameUtils first. The
 * start helper opens question 1 and drains the main looper so ad loads finish before any
 * assertion.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.FirebaseApp;
import com.revenuecat.purchases.Purchases;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import ads.YandexBanner;
import app.ui.BillingManager;
import app.ui.GameUtils;
import net.prirenia.fruitsvegetablesquiz.GuessImageByLetterActivity;
import net.prirenia.fruitsvegetablesquiz.MainMenuActivity;
import net.prirenia.fruitsvegetablesquiz.R;
import net.prirenia.fruitsvegetablesquiz.ShopActivity;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() {
        // Drops Firebase instances an earlier test's activity created, so each new activity starts
        // from none.
        FirebaseApp.clearInstancesForTest();
        GameUtils.tableName = "Flora";
        GameUtils.gameType = 1;
        GameUtils.variant = 1;
    }

    @After
    public void tearDown() {
        // Resets the Purchases test state so a grant made in one test does not reach the next.
        Purchases.resetForTest();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<GuessImageByLetterActivity> start() {
        // The question number is passed as a String extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuessImageByLetterActivity.class)
                .putExtra("question_number", "1");
        ActivityController<GuessImageByLetterActivity> c = Robolectric.buildActivity(GuessImageByLetterActivity.class, intent).setup();
        idle();
        return c;
    }

    // Clicks the letter buttons that spell the answer.
    static void answer(GuessImageByLetterActivity a) {
        for (char ch : a.answer.toCharArray()) {
            for (Button b : a.letterButtons) {
                // Only visible buttons count, since a used button is hidden once its letter fills
                // a cell; the break keeps one character from taking two buttons.
                if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(String.valueOf(ch))) {
                    b.performClick();
                    break;
                }
            }
        }
        idle();
    }

    @Test
    public void bannerAtTheBottomIsHiddenOnceAdsAreDisabled() {
        ActivityController<GuessImageByLetterActivity> c = start();
        LinearLayout bottom = c.get().findViewById(R.id.adsBannerBottomLinearLayout);
        assertTrue(bottom.getChildAt(0) instanceof AdView);

        // Bought in the shop opened above the guess screen, then back
        Purchases.grantForTest(BillingManager.DISABLE_ADS);
        // The guess screen is paused while the shop runs and resumed afterwards, and the resumed
        // screen is expected to hide its bottom banner.
        c.pause();
        Robolectric.buildActivity(ShopActivity.class).setup();
        idle();
        c.resume();
        assertEquals(View.GONE, bottom.getVisibility());
    }

    @Test
    public void interstitialAfterCorrectAnswerThenNextLoads() {
        GuessImageByLetterActivity a = start().get();
        AdMobInterstitial ad = (AdMobInterstitial) a.interstitialAds.ad;
        InterstitialAd first = ad.interstitialAd;
        assertNotNull(first);

        answer(a);
        assertEquals(1, a.guessState);
        // The correct answer shows the first interstitial and requests another, so the loaded ad
        // is a different InterstitialAd object.
        assertTrue(ad.isLoaded());
        assertNotSame(first, ad.interstitialAd);
    }

    @Test
    public void rewardedVideoAddsFiftyCoinsAndLoadsTheNext() {
        GuessImageByLetterActivity a = start().get();
        answer(a);
        int coins = a.coinsManager.coins;

        a.findViewById(R.id.watchVideoAdsTextView).performClick();
        idle();
        // 50 is RewardedAdsManager.REWARD_COINS, the reward the watch-video button asks for.
        assertEquals(coins + 50, a.coinsManager.coins);
        assertTrue(a.coinsManager.rewardedAds.ad.isLoaded());
    }

    @Test
    public void consentOnStartThenMobileAdsInitialised() {
        // The flag is static and may still be true from an earlier test in the same JVM.
        AdsConsentManager.mobileAdsInitialized = false;
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        idle();
        assertTrue(AdsConsentManager.consentInformation.canRequestAds());
        assertTrue(AdsConsentManager.mobileAdsInitialized);
    }

    @Test
    public void videoPressedWhileTheNextLoadsTellsThePlayer() {
        GuessImageByLetterActivity a = start().get();
        answer(a);
        a.watchVideoTextView.performClick();
        // runOneTask runs only the next queued task, so the following video has not loaded when
        // the button is pressed again.
        shadowOf(Looper.getMainLooper()).runOneTask(); // the video plays; the next one is requested

        a.watchVideoTextView.performClick();
        // The second press came before a load, so the manager waits for the ad and shows the
        // not-loaded toast.
        assertTrue(a.coinsManager.rewardedAds.waitingForAd);
        assertEquals(a.getString(R.string.video_is_not_loaded_yet), ShadowToast.getTextOfLatestToast());
        idle();
        // Draining the looper finishes the load requested by that press.
        assertTrue(a.coinsManager.rewardedAds.ad.isLoaded());
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    public void yandexInRussia() {
        // Under the ru-rRU qualifier the screen builds Yandex banner, interstitial and rewarded
        // ads, where the default locale gives AdMob ones, and both full-screen ads are loaded by
        // the time start returns.
        GuessImageByLetterActivity a = start().get();
        assertTrue(a.bannerAds.banner instanceof YandexBanner);
        assertTrue(a.interstitialAds.ad instanceof YandexInterstitial && a.interstitialAds.ad.isLoaded());
        assertTrue(a.coinsManager.rewardedAds.ad instanceof YandexRewarded && a.coinsManager.rewardedAds.ad.isLoaded());
    }
}
