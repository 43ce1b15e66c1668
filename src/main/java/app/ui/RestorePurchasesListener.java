/*
 * On click, plays sound 1 and asks the shared Purchases instance to restore purchases, reporting
 * results to a RestorePurchasesCallback.
 */
package app.ui;

import android.view.View;

import com.revenuecat.purchases.Purchases;

import java.util.Objects;

import net.prirenia.fruitsvegetablesquiz.ShopActivity;

public class RestorePurchasesListener implements View.OnClickListener {
    public final ShopActivity activity;

    public RestorePurchasesListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // requireNonNull makes the click throw before restoring if the activity's billingManager
        // is null.
        GameUtils.playSound(1, activity);
        // Restore purchases
        Purchases.getSharedInstance().restorePurchases(
                new RestorePurchasesCallback(Objects.requireNonNull(activity.billingManager)));
    }
}
