/*
 * When tapped, plays the tap sound, logs a buy_coins_pressed event with a coins value of 400, then
 * passes the first package of the list and that count to the dialog's billing manager.
 */
package app.ui;

import android.view.View;

import com.revenuecat.purchases.Package;

import java.util.List;

import common.AnalyticsParam;

/**
 * Buys the coin package 0 of the dialog's offering; 400 coins come only with a paid purchase.
 */
public class SmallPackBuyListener implements View.OnClickListener {
    public final ShopDialog dialog;
    public final List<Package> packages;

    public SmallPackBuyListener(ShopDialog dialog, List<Package> packages) {
        this.dialog = dialog;
        this.packages = packages;
    }

    @Override
    public void onClick(View v) {
        GameUtils.playSound(1, dialog.activity.getApplicationContext());
        GameUtils.logEvent(dialog.analytics, "buy_coins_pressed", new AnalyticsParam("coins", 400));
        // An empty package list makes get(0) throw here, after the sound and the event have
        // already gone out.
        dialog.billingManager.purchaseCoins(packages.get(0), 400);
    }
}
