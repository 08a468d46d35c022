package com.android.vending.billing;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app store's billing service, which is not rebuilt here. It answers unpaid: it owns no
 * purchase, so consuming is refused, unless a test's own call has recorded the purchase as owned.
 */
public class InAppBillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    private final Set<String> ownedPurchaseTokens = new HashSet<>();

    /** For tests only: records a purchase as owned. */
    public synchronized void recordOwnedPurchase(String purchaseToken) {
        ownedPurchaseTokens.add(purchaseToken);
    }

    /**
     * Only recorded tokens count, unlike Google Play billing.
     */
    public synchronized int consumePurchase(String packageName, String purchaseToken) {
        return ownedPurchaseTokens.remove(purchaseToken) ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }
}
