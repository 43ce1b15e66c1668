// Stand-in for RevenueCat's Price: the price as the store formats it.
package com.revenuecat.purchases.models;

public class Price {
    public final String formatted;

    public Price(String formatted) {
        this.formatted = formatted;
    }

    public String getFormatted() {
        return formatted;
    }
}
