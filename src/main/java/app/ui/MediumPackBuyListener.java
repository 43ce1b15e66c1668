/*
 * Handles taps on the medium coin button. It plays a sound, logs the press with 1500 coins, then
 * buys the package at index 1 of the offering, crediting 1500 coins only when the store completes
 * the purchase.
 */
package app.ui;

import android.view.View;

import com.revenuecat.purchases.Package;

import java.util.List;

import common.AnalyticsParam;

/**
 * Buys the coin package 1 of the dialog's offering; 1500 coins come only with a paid purchase.
 */
public class MediumPackBuyListener implements View.OnClickListener {
    public final ShopDialog dialog;
    public final List<Package> packages;

    public MediumPackBuyListener(ShopDialog dialog, List<Package> packages) {
        this.dialog = dialog;
        this.packages = packages;
    }

    @Override
    public void onClick(View v) {
        GameUtils.playSound(1, dialog.activity.getApplicationContext());
        GameUtils.logEvent(dialog.analytics, "buy_coins_pressed", new AnalyticsParam("coins", 1500));
        // The list must hold at least two packages in offering order. Index 1 and 1500 match
        // COIN_PACKS[1].
        dialog.billingManager.purchaseCoins(packages.get(1), 1500);
    }
}
