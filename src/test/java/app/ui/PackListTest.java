/*
 * Robolectric tests of the pack list reached from the main menu: owned and locked rows, buying a
 * pack for coins or money, too few coins, no network, a failed offerings load with retry, and the
 * PurchaseOption and BuyPackForCoinsListener rules underneath. openPackList seeds the coin
 * balance, clicks the packs button and builds the activity that click started, then drains the
 * main looper. The helpers read rows by index and the BillingManager of the fragment being shown.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.revenuecat.purchases.Purchases;

import net.prirenia.fruitsvegetablesquiz.GameModesActivity;
import net.prirenia.fruitsvegetablesquiz.LevelListActivity;
import net.prirenia.fruitsvegetablesquiz.MainMenuActivity;
import net.prirenia.fruitsvegetablesquiz.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PackListTest {
    GameModesActivity activity;
    ListView list;

    @Before
    public void setUp() {
        FirebaseApp.clearInstancesForTest();
        Purchases.resetForTest();
        GameUtils.tableName = "Flora";
        GameUtils.gameType = 1;
        GameUtils.variant = 1;
    }

    // The main menu's packs button, then the pack list tab
    void openPackList(int coins) {
        // The balance is written before the menu starts, so the billing manager starts from this
        // number of coins.
        RuntimeEnvironment.getApplication().getSharedPreferences(BillingManager.PREFS, 0).edit()
                .putInt(BillingManager.COINS_KEY, coins).commit();
        MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
        menu.findViewById(R.id.packsButton).performClick();
        // Robolectric only records the started intent, so the test builds that activity itself.
        activity = Robolectric.buildActivity(GameModesActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        idle();
        list = activity.findViewById(R.id.packListListView);
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    View row(int pack, int id) {
        // getChildAt counts the ListView's child views, so pack n is child n only while every row
        // fits on screen, as with the two packs here.
        return list.getChildAt(pack).findViewById(id);
    }

    String text(View v) {
        return ((TextView) v).getText().toString();
    }

    BillingManager billing() {
        // Reads the BillingManager of whichever GameFragment is shown when called.
        return ((GameFragment) activity.currentFragment).billingManager;
    }

    String nextStarted(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Null when nothing was started; each call consumes the intent it returns.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void listShowsPacksOwnedOpensLockedShakes() {
        // With pack_fruits granted, row 0 opens with 0 of 20 guessed, while row 1 stays locked
        // with a money price and a 500-coin price.
        Purchases.grantForTest("pack_fruits");
        openPackList(100);
        assertEquals("Fruits", text(row(0, R.id.packNameTextView)));
        assertEquals("0/20", text(row(0, R.id.numberOfGuessedQuestionsInPackTextView)));
        assertEquals("Open for $1.49", text(row(1, R.id.openPackForMoneyButton)));
        assertEquals("Open for 500 coins", text(row(1, R.id.openPackForCoinsButton)));
        // A locked card only gets an animation; the owned card starts LevelListActivity and
        // switches GameUtils.tableName to that pack.
        row(1, R.id.packCardLinearLayout).performClick();
        assertNotNull(row(1, R.id.packCardLinearLayout).getAnimation());
        row(0, R.id.packCardLinearLayout).performClick();
        assertEquals(LevelListActivity.class.getName(), nextStarted(activity));
        assertEquals("Fruits", GameUtils.tableName);
    }

    @Test
    public void buyForCoinsConfirmsSpendsAndOpens() {
        openPackList(600);
        row(1, R.id.openPackForCoinsButton).performClick();
        // After confirming, 600 coins minus the 500 price leaves 100, pack_vegetables is owned and
        // its table opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.hintConfirmationButton).performClick();
        assertEquals(100, billing().coins);
        assertTrue(billing().isPurchased("pack_vegetables"));
        assertEquals(LevelListActivity.class.getName(), nextStarted(activity));
        assertEquals("Vegetables", GameUtils.tableName);
    }

    @Test
    public void tooFewCoinsShakesAndOffersCoins() {
        openPackList(100);
        row(1, R.id.openPackForCoinsButton).performClick();
        // With 100 coins against 500, the coins view animates and a snackbar appears whose action
        // opens a coin-shop dialog.
        assertNotNull(((GameFragment) activity.currentFragment).coinsView.getAnimation());
        idle();
        assertEquals("Not enough coins", text(activity.findViewById(com.google.android.material.R.id.snackbar_text)));
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        idle();
        assertEquals("400 coins for $0.99", text(ShadowDialog.getLatestDialog().findViewById(R.id.smallCoinsPackButton)));
    }

    @Test
    public void offlineShowsNoInternetDialog() {
        openPackList(600);
        // With no active network the coins purchase stops at a no-internet dialog and all 600
        // coins stay.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        row(1, R.id.openPackForCoinsButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No internet connection", text(dialog.findViewById(R.id.messageDialogTitleTextView)));
        assertEquals(600, billing().coins);
    }

    @Test
    public void buyForMoneyAnswersUnpaid() {
        openPackList(100);
        // The test Purchases setup does not complete the money purchase, so ownership and coins
        // stay as they were.
        row(1, R.id.openPackForMoneyButton).performClick();
        idle();
        assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast());
        assertFalse(billing().isPurchased("pack_vegetables"));
        assertEquals(100, billing().coins);
    }

    @Test
    public void offeringsErrorShowsRetry() {
        // While offerings fail the error layout shows; after the flag is cleared, retry fills both
        // pack rows.
        Purchases.failOfferingsForTest(true);
        openPackList(100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.packListErrorLinearLayout).getVisibility());
        Purchases.failOfferingsForTest(false);
        activity.findViewById(R.id.packListRetryButton).performClick();
        idle();
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void packOfferedByLanguageOwnedViaSkuOrAll() {
        Activity a = Robolectric.setupActivity(Activity.class);
        BillingManager billing = new BillingManager(a);
        // Each option is given the languages it is not offered in, so under the test's English
        // locale an option listing "en" is neither available nor owned.
        String[] notInEnglish = {"en"};
        String[] notInRussian = {"ru"};
        assertTrue(new PurchaseOption(0, "Fruits", 0, 20, billing, null, "pack_fruits", "Fruits", 500, notInRussian, 0).isAvailable);
        // all_packs makes the option owned even though pack_fruits itself is not purchased.
        Purchases.grantForTest("all_packs");
        billing.resume();
        idle();
        assertFalse(billing.isPurchased("pack_fruits"));
        assertTrue(new PurchaseOption(0, "Fruits", 0, 20, billing, null, "pack_fruits", "Fruits", 500, notInRussian, 0).isOwned);
        PurchaseOption english = new PurchaseOption(0, "Fruits", 0, 20, billing, null, "pack_fruits", "Fruits", 500, notInEnglish, 0);
        assertFalse(english.isAvailable || english.isOwned);
    }

    @Test
    public void coinsNeverSpentPastBalance() {
        Activity a = Robolectric.setupActivity(Activity.class);
        BillingManager billing = new BillingManager(a);
        billing.analytics = FirebaseAnalytics.getInstance(a);
        // The refused buy leaves 100 coins, below the 500 price, and starts nothing; after
        // addCoins(400) the balance is exactly 500 and the same buy spends it to 0.
        new BuyPackForCoinsListener(billing, 500, 1, "Vegetables", new Dialog(a)).onClick(null);
        assertEquals(100, billing.coins);
        assertFalse(billing.isPurchased("pack_vegetables"));
        assertNull(nextStarted(a));
        billing.addCoins(400);
        new BuyPackForCoinsListener(billing, 500, 1, "Vegetables", new Dialog(a)).onClick(null);
        assertEquals(0, billing.coins);
        assertTrue(billing.isPurchased("pack_vegetables"));
    }
}
