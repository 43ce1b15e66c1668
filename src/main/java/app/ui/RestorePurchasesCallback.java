/*
 * Handles the store's answer to a restore request. With no active entitlement it only shows a
 * toast. Otherwise it keeps the entitlements, re-reads everything through resume() and confirms
 * with a toast. Errors show the store's own message.
 */
package app.ui;

import android.widget.Toast;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

import net.prirenia.fruitsvegetablesquiz.R;

/**
 * The store's answer to restore purchases.
 */
public class RestorePurchasesCallback implements ReceiveCustomerInfoCallback {
    public final BillingManager billingManager;

    public RestorePurchasesCallback(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public void onReceived(CustomerInfo customerInfo) {
        // With nothing active, the kept entitlements and coin purchases are left exactly as they
        // were.
        if (customerInfo.getEntitlements().getActive().isEmpty()) {
            Toast.makeText(billingManager.context, R.string.shop_nothing_to_restore, Toast.LENGTH_SHORT).show();
        } else {
            // update() runs first because resume() reloads from prefs, and update() has just
            // written the new set there. resume() also asks the store again.
            billingManager.update(customerInfo);
            billingManager.resume();
            Toast.makeText(billingManager.context, R.string.shop_purchases_restored, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(PurchasesError error) {
        // The message comes from the PurchasesError as it is, with no string resource.
        Toast.makeText(billingManager.context, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
