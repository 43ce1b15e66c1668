/*
 * Builds and shows the get-more-coins dialog. show() inflates the layout, keeps the package
 * buttons, bonus label and loading and error views in fields, shows the dialog, and then requests
 * the "coins" offering. OfferingsCallback receives this dialog and fills those views when the
 * answer arrives. The coin buy listeners read activity, analytics and billingManager from it.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.revenuecat.purchases.Purchases;

import common.AnalyticsParam;
import net.prirenia.fruitsvegetablesquiz.R;

/**
 * The get-more-coins dialog: three coin packages of the store's "coins" offering, filled by
 * OfferingsCallback, and a button to the shop.
 */
public class ShopDialog {
    public Activity activity;
    public FirebaseAnalytics analytics;
    public AlertDialog alertDialog;
    public BillingManager billingManager;
    /**
     * These are fields, not locals, because OfferingsCallback reaches them after show() has
     * returned.
     */
    public Button smallPackButton, mediumPackButton, largePackButton;
    public TextView bonusLabel;
    public View loadingView, errorView;

    public ShopDialog(Activity activity, BillingManager billingManager, FirebaseAnalytics analytics) {
        this.activity = activity;
        this.billingManager = billingManager;
        this.analytics = analytics;
    }

    public void show() {
        // The root is null because the AlertDialog supplies the container through setView.
        View view = activity.getLayoutInflater().inflate(R.layout.shop_dialog, null);
        smallPackButton = (Button) view.findViewById(R.id.smallCoinsPackButton);
        mediumPackButton = (Button) view.findViewById(R.id.mediumCoinsPackButton);
        largePackButton = (Button) view.findViewById(R.id.largeCoinsPackButton);
        bonusLabel = (TextView) view.findViewById(R.id.coinsPackBonusTextView);
        loadingView = view.findViewById(R.id.coinsPacksLoadingProgressBar);
        errorView = view.findViewById(R.id.coinsPacksErrorTextView);
        view.findViewById(R.id.openShopButton).setOnClickListener(new DialogShopListener(this));

        // A new AlertDialog is built on each show(), so every call opens a separate dialog.
        alertDialog = new AlertDialog.Builder(activity).setView(view).create();
        alertDialog.show();
        // The opening screen is logged as the class's toString(), which has a "class " prefix
        // before the full name.
        GameUtils.logEvent(analytics, "show_shop_dialog", new AnalyticsParam("from_activity", activity.getClass().toString()));

        // Buttons stay hidden until the offering arrives
        Purchases.getSharedInstance().getOfferings(new OfferingsCallback(this, "coins"));
    }
}
