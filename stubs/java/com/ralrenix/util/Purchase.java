/*
 * Stand-in for the billing service's record of one bought item (see IabHelper).
 */
package com.ralrenix.util;

public class Purchase {
    final String mSku;

    Purchase(String sku) {
        mSku = sku;
    }
}
