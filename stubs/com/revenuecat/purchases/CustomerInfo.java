// Stand-in for RevenueCat's CustomerInfo: the customer's active entitlements.
package com.revenuecat.purchases;

import java.util.Set;

public class CustomerInfo {
    public final EntitlementInfos entitlements;

    public CustomerInfo(Set<String> activeEntitlementIds) {
        entitlements = new EntitlementInfos(activeEntitlementIds);
    }

    public EntitlementInfos getEntitlements() {
        return entitlements;
    }
}
