/*
 * Stand-in for the billing service's list of the items the user owns (see IabHelper).
 */
package com.ralrenix.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

    /** The owned item of that SKU, or null when it is not owned. */
    public Purchase getPurchase(String sku) {
        return mPurchases.get(sku);
    }
}
