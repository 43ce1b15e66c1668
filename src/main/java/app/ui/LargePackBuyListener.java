/*
 * Handles taps on the large coin button. It plays a sound, logs the press with 3000 coins, then
 * buys the package at index 2 of the offering, crediting 3000 coins only when the store completes
 * the purchase.
 */
package app.ui;

import android.view.View;

import com.revenuecat.purchases.Package;

import java.util.List;

import common.AnalyticsParam;

/**
 * Buys the coin package 2 of the dialog's offering; 3000 coins come only with a paid purchase.
 */
public class LargePackBuyListener implements View.OnClickListener {
    public final ShopDialog dialog;
    public final List<Package> packages;

    public LargePackBuyListener(ShopDialog dialog, List<Package> packages) {
        this.dialog = dialog;
        this.packages = packages;
    }

    @Override
    public void onClick(View v) {
        GameUtils.playSound(1, dialog.activity.getApplicationContext());
        GameUtils.logEvent(dialog.analytics, "buy_coins_pressed", new AnalyticsParam("coins", 3000));
        // The list must hold at least three packages in offering order. Index 2 and 3000 match
        // COIN_PACKS[2].
        dialog.billingManager.purchaseCoins(packages.get(2), 3000);
    }
}
