// Stand-in for RevenueCat's EntitlementInfo: one active entitlement.
package com.revenuecat.purchases;

public class EntitlementInfo {
    public final String identifier;

    public EntitlementInfo(String identifier) {
        this.identifier = identifier;
    }
}
