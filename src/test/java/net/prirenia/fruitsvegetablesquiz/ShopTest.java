/*
 * Robolectric tests cover three things: the shop screen's product list and its failed purchase and
 * restore, the get-more-coins dialog on a question screen, and the coin balance shown there. Each
 * test clicks views and then checks texts, toasts, dialogs or started activities. setUp clears
 * static Firebase and Purchases state and fixes the GameUtils table, game type and variant. It
 * also stores the intro-tutorial flag, so every test starts from the same state.
 */
package net.prirenia.fruitsvegetablesquiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.revenuecat.purchases.Purchases;

import app.ui.BillingManager;
import app.ui.GameUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void setUp() {
        // Static state outlives a single test in the same JVM. Firebase apps are cleared here, and
        // the next line empties Purchases' granted entitlements and resets its offerings-failure
        // flag.
        FirebaseApp.clearInstancesForTest();
        Purchases.resetForTest();
        GameUtils.tableName = "Flora";
        GameUtils.gameType = 1;
        GameUtils.variant = 1;
        // commit() writes synchronously, so the flag is already stored when the first activity of
        // the test reads these preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences(BillingManager.PREFS, 0).edit()
                .putBoolean("fruitsvegetablesquizuserwasshowintrotutorial", true).commit();
    }

    void idle() {
        // Runs every task queued on the main looper, such as callbacks posted after a click, so
        // their effects are visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(View v) {
        return ((TextView) v).getText().toString();
    }

    // As QuestionListActivity opens a question
    GuessImageByLetterActivity guessScreen() {
        // The question number travels as a String extra, "1", not as an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuessImageByLetterActivity.class)
                .putExtra("question_number", "1");
        // setup() drives the activity through create, start and resume before idle() flushes what
        // those steps posted.
        GuessImageByLetterActivity activity = Robolectric.buildActivity(GuessImageByLetterActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void shopListsProductsRestoresNothing() {
        MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
        menu.findViewById(R.id.shopButton).performClick();
        // Robolectric only records the Intent the menu started, so that Intent is replayed here to
        // build the shop activity.
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        idle();
        assertFalse(shop.getSupportActionBar().isShowing());
        LinearLayout products = shop.productsLayout;
        // Six product rows are expected; the fourth row (index 3) is priced $5.99 and its purchase
        // must end unpaid, leaving premium off.
        assertEquals(6, products.getChildCount());
        assertEquals("400 coins", text(products.getChildAt(0).findViewById(R.id.shopProductTitleTextView)));
        assertEquals("$5.99", text(products.getChildAt(3).findViewById(R.id.shopProductBuyButton)));
        products.getChildAt(3).findViewById(R.id.shopProductBuyButton).performClick();
        idle();
        assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast());
        assertFalse(shop.billingManager.isPremium());
        // With no entitlement granted in setUp, a restore finds nothing and says so in a toast.
        shop.findViewById(R.id.restorePurchasesButton).performClick();
        idle();
        assertEquals("Nothing to restore", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getMoreCoinsDialogShowsPacksOrError() {
        GuessImageByLetterActivity activity = guessScreen();
        activity.findViewById(R.id.getMoreCoinsImageButton).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("3000 coins for $4.99", text(dialog.findViewById(R.id.largeCoinsPackButton)));
        dialog.findViewById(R.id.smallCoinsPackButton).performClick();
        idle();
        assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast());
        // A failed pack purchase leaves the balance at the starting 100 coins.
        assertEquals(100, activity.coinsManager.coins);
        dialog.findViewById(R.id.openShopButton).performClick();
        assertEquals(ShopActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Second pass: getOfferings now reports an error, so the reopened dialog shows its error
        // text and hides the pack buttons. The dialog is fetched again because it is a new one.
        Purchases.failOfferingsForTest(true);
        activity.findViewById(R.id.getMoreCoinsImageButton).performClick();
        idle();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.coinsPacksErrorTextView).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.smallCoinsPackButton).getVisibility());
    }

    @Test
    public void balanceShownAndKeptAcrossRuns() {
        GuessImageByLetterActivity activity = guessScreen();
        assertEquals("100", text(activity.findViewById(R.id.currentNumberOfCoinsTextView)));
        // The balance goes from 100 to 125 here. After finish(), a fresh question screen must
        // still show 125, so the balance is stored outside the activity instance.
        activity.addCoins(25);
        activity.finish();
        assertEquals("125", text(guessScreen().findViewById(R.id.currentNumberOfCoinsTextView)));
    }
}
