/*
 * Holds the coin balance and what the player owns, kept in SharedPreferences and synced with
 * RevenueCat Purchases. Each store answer passed to update() replaces the kept entitlement set.
 * Packs bought for coins live under separate boolean keys that updates never touch, which is why
 * isPurchased() checks both. resume() reloads the kept values and then asks the store
 * asynchronously. purchaseCoins() updates entitlements and credits coins when the store completes
 * a purchase. MessageDialogs builds the app's generic message dialog.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.models.StoreTransaction;

import java.util.HashSet;
import java.util.Set;

import base.FullScreenAd;
import common.AnalyticsParam;
import net.prirenia.fruitsvegetablesquiz.R;
import ui.DialogButtonAction;
import ui.RewardedAdsManager;

/**
 * The coin balance and what the player owns: the store's active entitlements (kept across runs)
 * and the packs bought with coins.
 */
public class BillingManager {
    // Entitlement ids of the store; a single pack's entitlement is packSku(packNumber)
    public static final String PREMIUM = "premium";
    public static final String DISABLE_ADS = "disable_ads";
    public static final String ALL_PACKS = "all_packs";
    // Coins of the store's coin packages, in the order of the "coins" offering
    public static final int[] COIN_PACKS = {400, 1500, 3000};

    /**
     * Preference file and keys. A coin purchase is stored under BOUGHT_FOR_COINS_KEY plus the sku,
     * for example the prefix followed by pack_fruits.
     */
    public static final String PREFS = "fruitsvegetablesquizsharedpreferences";
    public static final String COINS_KEY = "fruitsvegetablesquizusercoins";
    public static final String ENTITLEMENTS_KEY = "fruitsvegetablesquizuserentitlements";
    public static final String BOUGHT_FOR_COINS_KEY = "fruitsvegetablesquizpackboughtforcoins_";

    /**
     * context and activity are the same object. context is the one used for toasts and sounds.
     */
    public Context context;
    public Activity activity;
    /**
     * This is the in-memory balance. addCoins() writes every change back to prefs.
     */
    public int coins;
    public MessageDialogs dialogs = new MessageDialogs();
    /**
     * This is set only by the four-argument constructor, and videoAction() depends on it.
     */
    public RewardedAdsManager rewardedAds;
    // Shows the balance when set
    public TextView coinsView;
    public FirebaseAnalytics analytics;
    public SharedPreferences prefs;
    // Active entitlements as the store last reported them
    public Set<String> entitlements;

    /**
     * Kept values are read at once, so coins and ownership can be used before any store answer
     * arrives.
     */
    public BillingManager(Activity activity) {
        this.activity = activity;
        this.context = activity;
        prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        readKept();
    }

    // The balance and the entitlements as last kept (another screen may have changed them)
    public void readKept() {
        // A player with nothing kept starts with 100 coins.
        coins = prefs.getInt(COINS_KEY, 100);
        // The kept set is copied into a new HashSet because the set that getStringSet returns must
        // not be modified.
        entitlements = new HashSet<>(prefs.getStringSet(ENTITLEMENTS_KEY, new HashSet<String>()));
    }

    /**
     * Screens that show a balance and offer rewarded videos use this constructor. The
     * RewardedAdsManager receives this manager.
     */
    public BillingManager(Activity activity, TextView coinsView, FullScreenAd rewarded, FirebaseAnalytics analytics) {
        this(activity);
        this.coinsView = coinsView;
        this.analytics = analytics;
        rewardedAds = new RewardedAdsManager(activity, this, rewarded);
    }

    // The second button of a message dialog: a rewarded video that pays rewardCoins
    public DialogButtonAction videoAction(final int rewardCoins) {
        // Each call wraps rewardCoins in a new action. Nothing runs until the dialog's second
        // button is pressed.
        return new DialogButtonAction() {
            @Override
            public void run() {
                rewardedAds.showVideo(rewardCoins);
            }
        };
    }

    /**
     * The pack number indexes DbNames.F1, so it must be 0 or 1. For example, packSku(1) is
     * "pack_vegetables".
     */
    public static String packSku(int packNumber) {
        return "pack_" + DbNames.F1[packNumber].toLowerCase();
    }

    /**
     * A coin purchase is kept only locally, so a store update never removes it.
     */
    public boolean isPurchased(String sku) {
        return entitlements.contains(sku) || prefs.getBoolean(BOUGHT_FOR_COINS_KEY + sku, false);
    }

    public boolean ownsAll() {
        return entitlements.contains(ALL_PACKS);
    }

    public boolean isPremium() {
        return entitlements.contains(PREMIUM);
    }

    /**
     * Premium also turns ads off, so either entitlement is enough.
     */
    public boolean isAdsDisabled() {
        return isPremium() || entitlements.contains(DISABLE_ADS);
    }

    public void setBoughtForCoins(String sku) {
        // The in-memory prefs change at once even though apply() writes the file later, so
        // isPurchased() sees the purchase immediately.
        prefs.edit().putBoolean(BOUGHT_FOR_COINS_KEY + sku, true).apply();
    }

    // Pass a negative value to spend coins
    public void addCoins(int amount) {
        // There is no lower bound here. BuyPackForCoinsListener checks the balance before passing
        // a negative amount.
        coins += amount;
        prefs.edit().putInt(COINS_KEY, coins).apply();
        showCoins();
    }

    public void showCoins() {
        if (coinsView != null) {
            coinsView.setText(String.valueOf(coins));
        }
    }

    // Keeps the active entitlements of the store's answer
    public void update(CustomerInfo customerInfo) {
        // The active set replaces the old one, so an expired entitlement disappears while coin
        // purchases stay.
        entitlements = new HashSet<>(customerInfo.getEntitlements().getActive().keySet());
        // The set is persisted so that readKept() on this or another screen sees the latest store
        // answer without going online.
        prefs.edit().putStringSet(ENTITLEMENTS_KEY, entitlements).apply();
    }

    // Re-reads what is kept, shows the balance, then asks the store what is owned
    public void resume() {
        // Values are re-read first, so a balance changed on another screen is shown before the
        // store answers.
        readKept();
        showCoins();
        // The answer comes later and only updates data; views are not redrawn. On error, the kept
        // values stay.
        Purchases.getSharedInstance().getCustomerInfo(new ReceiveCustomerInfoCallback() {
            @Override
            public void onReceived(CustomerInfo customerInfo) {
                update(customerInfo);
            }

            @Override
            public void onError(PurchasesError error) {
            }
        });
    }

    public void purchasePackage(Package pack) {
        // A coin amount of 0 only updates entitlements, with no credit and no sound.
        purchaseCoins(pack, 0);
    }

    // A coin package: the coins are added once the store reports the purchase paid
    public void purchaseCoins(Package pack, final int coinAmount) {
        Purchases.getSharedInstance().purchase(activity, pack, new PurchaseCallback() {
            @Override
            public void onCompleted(StoreTransaction storeTransaction, CustomerInfo customerInfo) {
                // Entitlements are updated before coins are credited, so ownership reflects the
                // purchase first.
                update(customerInfo);
                if (coinAmount > 0) {
                    addCoins(coinAmount);
                    GameUtils.playSound(4, context);
                }
            }

            @Override
            public void onError(PurchasesError error, boolean userCancelled) {
                // Every failure, including a cancel by the user, shows the same toast.
                Toast.makeText(context, R.string.shop_purchase_not_completed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showNoInternetDialog() {
        // A multiplier of 0 and a null action leave only the OK button. The dialog can be
        // cancelled.
        dialogs.show(activity, activity.getString(R.string.shop_no_internet_title),
                activity.getString(R.string.shop_no_internet_message), null, 0, null, true, 3);
    }

    // A bar at the bottom of layout offering the get-more-coins dialog
    public void showNoCoinsDialog(View layout, final FirebaseAnalytics analytics) {
        // The event records the balance at the moment the offer is shown.
        GameUtils.logEvent(analytics, "show_no_coins_offer", new AnalyticsParam("coins_balance", coins));
        Snackbar.make(layout, R.string.shop_not_enough_coins, Snackbar.LENGTH_LONG)
                .setAction(R.string.shop_get_coins, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GameUtils.playSound(1, context);
                        // Each tap opens a new dialog that shares this manager, so purchases made
                        // in it change this balance.
                        new ShopDialog(activity, BillingManager.this, analytics).show();
                    }
                }).show();
    }

    /**
     * Message dialogs: title, message, optional icon and OK. A multiplier above 0 adds a second
     * button ("x3 for a video") that runs the action.
     */
    public static class MessageDialogs {
        public void show(final Activity activity, String title, String message, Drawable icon, int multiplier,
                           final DialogButtonAction action, boolean cancelable, int soundNumber) {
            final Dialog dialog = new Dialog(activity);
            // A transparent window background leaves only the layout's own drawing instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.shop_message_dialog);
            ((TextView) dialog.findViewById(R.id.messageDialogTitleTextView)).setText(title);
            ((TextView) dialog.findViewById(R.id.messageDialogTextView)).setText(message);
            ImageView iconView = (ImageView) dialog.findViewById(R.id.messageDialogImageView);
            if (icon != null) {
                iconView.setImageDrawable(icon);
            } else {
                // GONE also frees the icon's space, so title and text move up.
                iconView.setVisibility(View.GONE);
            }
            ((Button) dialog.findViewById(R.id.messageDialogOkButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameUtils.playSound(1, activity.getApplicationContext());
                    dialog.dismiss();
                }
            });
            Button multiplyButton = (Button) dialog.findViewById(R.id.messageDialogMultiplyButton);
            if (multiplier > 0) {
                // The multiplier is formatted into the label. For example, 3 gives the "x3 for a
                // video" text.
                multiplyButton.setText(activity.getString(R.string.shop_multiply_for_video, multiplier));
                multiplyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GameUtils.playSound(1, activity.getApplicationContext());
                        // The dialog is dismissed before the action runs, so the video starts with
                        // the dialog already closing.
                        dialog.dismiss();
                        if (action != null) {
                            action.run();
                        }
                    }
                });
            } else {
                multiplyButton.setVisibility(View.GONE);
            }
            dialog.setCancelable(cancelable);
            // The animation is set before show(), so it applies to both the opening and the
            // closing of the dialog.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogThemeSlideUpAndDownAnimation;
            dialog.show();
            // The sound plays as the dialog appears, after show().
            GameUtils.playSound(soundNumber, activity.getApplicationContext());
        }
    }
}
