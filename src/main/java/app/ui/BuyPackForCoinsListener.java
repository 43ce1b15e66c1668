package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import common.AnalyticsParam;
import net.prirenia.fruitsvegetablesquiz.LevelListActivity;

/**
 * The confirmation button of buying a pack for coins: spends the coins, keeps the pack as owned
 * and opens its levels.
 */
public class BuyPackForCoinsListener implements View.OnClickListener {
    public final BillingManager billingManager;
    public final int price;
    public final int packNumber;
    public final String packName;
    public final Dialog dialog;

    public BuyPackForCoinsListener(BillingManager billingManager, int price, int packNumber, String packName, Dialog dialog) {
        this.billingManager = billingManager;
        this.price = price;
        this.packNumber = packNumber;
        this.packName = packName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Coins are never spent past the balance
        if (billingManager.coins < price) {
            return;
        }
        GameUtils.playSound(4, billingManager.context);
        billingManager.addCoins(-price);
        billingManager.setBoughtForCoins(BillingManager.packSku(packNumber));
        GameUtils.logEvent(billingManager.analytics, "pack_bought_for_coins", new AnalyticsParam("pack_name", packName),
                new AnalyticsParam("coins_balance", billingManager.coins));

        // Open the pack
        GameUtils.tableName = DbNames.F1[packNumber];
        billingManager.activity.startActivity(new Intent(billingManager.activity, LevelListActivity.class));
    }
}
