// Stand-in for RevenueCat's Purchases: the store's catalogue is read from catalogue.properties
// beside this class; every purchase answers unpaid (cancelled), and customer info and restore
// report only the entitlements a test grants with grantForTest. failOfferingsForTest makes
// getOfferings report an error. Callbacks run on the main thread.
package com.revenuecat.purchases;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.models.Price;
import com.revenuecat.purchases.models.StoreProduct;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class Purchases {
    public static final Purchases sharedInstance = new Purchases();
    // Entitlements granted by a test; nothing is owned otherwise
    public static final Set<String> granted = new HashSet<>();
    public static boolean offeringsFail = false;

    /**
     * No Purchases.configure call is needed before this returns the instance. RevenueCat's
     * sharedInstance throws if it was never configured.
     */
    public static Purchases getSharedInstance() {
        return sharedInstance;
    }

    public static void grantForTest(String entitlementId) {
        granted.add(entitlementId);
    }

    public static void failOfferingsForTest(boolean fail) {
        offeringsFail = fail;
    }

    public static void resetForTest() {
        granted.clear();
        offeringsFail = false;
    }

    /**
     * Offerings come from the local catalogue file, not from RevenueCat's servers. An unreadable
     * file throws inside the posted task instead of reaching onError.
     */
    public void getOfferings(final ReceiveOfferingsCallback callback) {
        post(new Runnable() {
            public void run() {
                if (offeringsFail) {
                    callback.onError(new PurchasesError("Offerings could not be fetched"));
                } else {
                    callback.onReceived(readCatalogue());
                }
            }
        });
    }

    public void getCustomerInfo(final ReceiveCustomerInfoCallback callback) {
        post(new Runnable() {
            public void run() {
                callback.onReceived(new CustomerInfo(granted));
            }
        });
    }

    public void restorePurchases(ReceiveCustomerInfoCallback callback) {
        getCustomerInfo(callback);
    }

    // The store sheet is never paid here: the purchase ends as cancelled.
    public void purchase(Activity activity, Package packageToPurchase, final PurchaseCallback callback) {
        post(new Runnable() {
            public void run() {
                callback.onError(new PurchasesError("Purchase not completed"), true);
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static Offerings readCatalogue() {
        Properties catalogue = new Properties();
        try (InputStream in = Purchases.class.getResourceAsStream("catalogue.properties")) {
            catalogue.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("catalogue.properties not readable", e);
        }
        Map<String, Offering> offerings = new HashMap<>();
        for (String key : catalogue.stringPropertyNames()) {
            if (!key.startsWith("offering.")) {
                continue;
            }
            String offeringId = key.substring("offering.".length());
            List<Package> packages = new ArrayList<>();
            for (String packageId : catalogue.getProperty(key).split(",")) {
                // product id|title|formatted price
                String[] product = catalogue.getProperty("package." + packageId.trim()).split("\\|");
                packages.add(new Package(packageId.trim(), new StoreProduct(product[0], product[1], new Price(product[2]))));
            }
            offerings.put(offeringId, new Offering(offeringId, packages));
        }
        return new Offerings(offerings);
    }
}
