/*
 * Builds the shop screen from the store's offerings and sends each purchase to BillingManager.
 * onCreate makes the billing manager, gives it the coins text and analytics, wires restore and
 * back, and requests the offerings. When they arrive, addProducts adds one row per package: coin
 * packages first, then extras. A button buys coins with a count taken from the package's position,
 * or buys the package otherwise. onResume calls the billing manager's resume each time the screen
 * returns.
 */
package net.prirenia.fruitsvegetablesquiz;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;

import java.util.List;

import app.ui.BillingManager;
import app.ui.GameUtils;
import app.ui.RestorePurchasesListener;

/**
 * The store's products: coin packages ("coins" offering) and premium, no ads and all packs
 * ("extras" offering), each with its price; restore purchases.
 */
public class ShopActivity extends AppCompatActivity {

    /**
     * The coins view and analytics are set on it right after construction, before any buy button
     * exists.
     */
    public BillingManager billingManager;
    public LinearLayout productsLayout;
    public View loadingView, errorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        getSupportActionBar().hide();

        billingManager = new BillingManager(this);
        billingManager.coinsView = (TextView) findViewById(R.id.shopCoinsTextView);
        billingManager.analytics = FirebaseAnalytics.getInstance(this);

        productsLayout = (LinearLayout) findViewById(R.id.shopProductsLinearLayout);
        loadingView = findViewById(R.id.shopLoadingProgressBar);
        errorView = findViewById(R.id.shopErrorTextView);
        findViewById(R.id.restorePurchasesButton).setOnClickListener(new RestorePurchasesListener(this));
        findViewById(R.id.shopBackImageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameUtils.playSound(1, getApplicationContext());
                finish();
            }
        });

        // Offerings arrive asynchronously; until then only the loading view shows.
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsCallback() {
            @Override
            public void onReceived(Offerings offerings) {
                loadingView.setVisibility(View.GONE);
                // Coin rows are added first, so they sit above the extras in the list.
                addProducts(offerings.get("coins"), true);
                addProducts(offerings.get("extras"), false);
            }

            @Override
            public void onError(PurchasesError error) {
                // On error no product rows are added; only the error text shows.
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        billingManager.resume();
    }

    // A row per package: its title and a button with its price
    public void addProducts(Offering offering, final boolean coinPacks) {
        // A missing offering adds no rows and leaves the rest of the screen as it is.
        if (offering == null) {
            return;
        }
        List<Package> packages = offering.getAvailablePackages();
        for (int i = 0; i < packages.size(); i++) {
            // pack and coins are final so that each button's listener keeps its own package and
            // count.
            final Package pack = packages.get(i);
            // Coins go by position: the i-th package of the coins offering gets
            // BillingManager.COIN_PACKS[i]; extras get 0, which their purchase path does not read.
            final int coins = coinPacks ? BillingManager.COIN_PACKS[i] : 0;
            View row = getLayoutInflater().inflate(R.layout.listrow_shop_product, productsLayout, false);
            ((TextView) row.findViewById(R.id.shopProductTitleTextView)).setText(pack.getProduct().getTitle());
            Button buyButton = (Button) row.findViewById(R.id.shopProductBuyButton);
            // The button shows the store's formatted price for the package.
            buyButton.setText(pack.getProduct().getPrice().getFormatted());
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameUtils.playSound(1, getApplicationContext());
                    if (coinPacks) {
                        // The count comes from the row's position, so the order of COIN_PACKS must
                        // match the coins offering's package order.
                        billingManager.purchaseCoins(pack, coins);
                    } else {
                        billingManager.purchasePackage(pack);
                    }
                }
            });
            productsLayout.addView(row);
        }
    }
}
