// Stand-in for RevenueCat's Offering: an offering id and its packages in catalogue order.
package com.revenuecat.purchases;

import java.util.List;

public class Offering {
    public final String identifier;
    public final List<Package> availablePackages;

    public Offering(String identifier, List<Package> availablePackages) {
        this.identifier = identifier;
        this.availablePackages = availablePackages;
    }

    public List<Package> getAvailablePackages() {
        return availablePackages;
    }
}
