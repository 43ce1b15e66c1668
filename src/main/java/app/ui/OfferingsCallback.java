/*
 * Receives RevenueCat offerings for the shop dialog and looks up the one whose id was given. If it
 * is found, the three pack buttons get the coin amounts 400, 1500 and 3000 with the prices of
 * packages 0, 1 and 2, plus their buy listeners, and then the buttons become visible and the
 * loading view is hidden. A missing offering or an error callback shows the error view instead.
 */
package app.ui;

import android.view.View;

import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;

import java.util.List;

import net.prirenia.fruitsvegetablesquiz.R;

public class OfferingsCallback implements ReceiveOfferingsCallback {
    public final ShopDialog dialog;
    public final String offeringId;

    public OfferingsCallback(ShopDialog dialog, String offeringId) {
        this.dialog = dialog;
        this.offeringId = offeringId;
    }

    @Override
    public void onReceived(Offerings offerings) {
        // Null when the offerings have no entry for this id.
        Offering currentOffering = offerings.get(this.offeringId);
        if (currentOffering != null) {
            List<com.revenuecat.purchases.Package> availablePackages = currentOffering.getAvailablePackages();
            // Any exception, such as fewer than three packages or detached views, is swallowed and
            // stops the remaining updates partway through.
            try {
                dialog.smallPackButton.setText(dialog.activity.getString(R.string.buy_coins, 400,
                        availablePackages.get(0).getProduct().getPrice().getFormatted()));
                dialog.smallPackButton.setOnClickListener(new SmallPackBuyListener(dialog, availablePackages));
                dialog.mediumPackButton.setText(dialog.activity.getString(R.string.buy_coins, 1500,
                        availablePackages.get(1).getProduct().getPrice().getFormatted()));
                dialog.mediumPackButton.setOnClickListener(new MediumPackBuyListener(dialog, availablePackages));
                dialog.largePackButton.setText(dialog.activity.getString(R.string.buy_coins, 3000,
                        availablePackages.get(2).getProduct().getPrice().getFormatted()));
                dialog.largePackButton.setOnClickListener(new LargePackBuyListener(dialog, availablePackages));
                dialog.smallPackButton.setVisibility(View.VISIBLE);
                dialog.mediumPackButton.setVisibility(View.VISIBLE);
                dialog.largePackButton.setVisibility(View.VISIBLE);
                if (!dialog.billingManager.isPremium()) {
                    // Prepends "+ " to whatever text the label holds at that moment; premium users
                    // get the label hidden instead.
                    dialog.bonusLabel.setText("+ " + dialog.bonusLabel.getText());
                    dialog.bonusLabel.setVisibility(View.VISIBLE);
                } else {
                    dialog.bonusLabel.setVisibility(View.INVISIBLE);
                }
                dialog.loadingView.setVisibility(View.GONE);
            } catch (Exception ignored) {}
        } else {
            try {
                dialog.errorView.setVisibility(View.VISIBLE);
                dialog.loadingView.setVisibility(View.GONE);
            } catch (Exception ignored) {}
        }
    }

    @Override
    public void onError(PurchasesError error) {
        try {
            dialog.errorView.setVisibility(View.VISIBLE);
            dialog.loadingView.setVisibility(View.GONE);
        } catch (Exception ignored) {}
    }
}
