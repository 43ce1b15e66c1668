// Stand-in for RevenueCat's EntitlementInfos: the active entitlements by id.
package com.revenuecat.purchases;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EntitlementInfos {
    /**
     * Only active entitlements are kept, with no getAll for inactive ones as RevenueCat has.
     */
    public final Map<String, EntitlementInfo> active = new HashMap<>();

    public EntitlementInfos(Set<String> activeIds) {
        for (String id : activeIds) {
            active.put(id, new EntitlementInfo(id));
        }
    }

    public Map<String, EntitlementInfo> getActive() {
        return active;
    }
}
