/*
 * Stand-in for the in-app billing service and its helper: no store is reached here. Setup succeeds
 * once the main thread has run it. Every purchase is answered unpaid, unless a test has called
 * answerPaid(true); an item bought stays owned by this helper until it is consumed, and consuming
 * an item that is not owned fails.
 */
package com.ralrenix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {
    static final int RESPONSE_OK = 0;
    static final int RESPONSE_USER_CANCELED = 1;
    static final int RESPONSE_ITEM_NOT_OWNED = 8;
    private static final String[] RESPONSE_DESCS = {"OK", "User canceled", "Unknown", "Billing unavailable",
            "Item unavailable", "Developer error", "Error", "Item already owned", "Item not owned"};

    private static boolean sAnswersPaid;

    final Handler mHandler = new Handler(Looper.getMainLooper());
    final Inventory mInventory = new Inventory();
    boolean mSetupDone;
    int mRequestCode;
    String mPurchasingSku;
    OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * The key is ignored here, so no purchase signature is ever checked.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
    }

    /** Makes the store answer purchases paid or unpaid; only tests call it. */
    public static void answerPaid(boolean paid) {
        sAnswersPaid = paid;
    }

    public static String getResponseDesc(int code) {
        // Negative helper error codes read "Unknown" here, where the real helper names them.
        return code + ":" + (code >= 0 && code < RESPONSE_DESCS.length ? RESPONSE_DESCS[code] : "Unknown");
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mSetupDone = true;
                listener.onIabSetupFinished(new IabResult(RESPONSE_OK, null));
            }
        });
    }

    /**
     * Unlike the real helper, this does not refuse a call made while another operation is in
     * progress.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        if (!mSetupDone) {
            throw new IllegalStateException("Billing is not set up yet: can't launch a purchase");
        }
        mRequestCode = requestCode;
        mPurchasingSku = sku;
        mPurchaseListener = listener;
        // No store screen opens here: its answer comes back at once, as its activity result would.
        handleActivityResult(requestCode, sAnswersPaid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
    }

    /** Ends the purchase waiting under requestCode; false when there is none. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPurchaseListener == null || requestCode != mRequestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        if (resultCode != Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(RESPONSE_USER_CANCELED, "Purchase not paid"), null);
        } else {
            Purchase purchase = new Purchase(mPurchasingSku);
            mInventory.mPurchases.put(mPurchasingSku, purchase);
            listener.onIabPurchaseFinished(new IabResult(RESPONSE_OK, null), purchase);
        }
        return true;
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(RESPONSE_OK, null), mInventory);
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean owned = purchase != null && mInventory.mPurchases.remove(purchase.mSku) != null;
                listener.onConsumeFinished(purchase, owned ? new IabResult(RESPONSE_OK, null)
                        : new IabResult(RESPONSE_ITEM_NOT_OWNED, "Item not owned"));
            }
        });
    }
}
