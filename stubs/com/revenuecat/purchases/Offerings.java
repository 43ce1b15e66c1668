// Stand-in for RevenueCat's Offerings: the store's offerings by id.
package com.revenuecat.purchases;

import java.util.Map;

public class Offerings {
    public final Map<String, Offering> all;

    public Offerings(Map<String, Offering> all) {
        this.all = all;
    }

    // null for an unknown offering id
    public Offering get(String identifier) {
        return all.get(identifier);
    }
}
