// Stand-in for RevenueCat's StoreTransaction: a completed purchase (never made by the stand-in).
package com.revenuecat.purchases.models;

public class StoreTransaction {
}
