/*
 * STAND-IN for the store's in-app billing service (the store's side of a purchase), which can't
 * be had outside a device with the store. It answers unpaid: no item is owned and every purchase
 * ends unpaid. Only a test's own call to setOwned makes it answer owned; setBillingSupported(false)
 * lets a test make setup fail.
 */
package com.android.vending.billing;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class InAppBillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;

    private static final Set<String> owned = new LinkedHashSet<String>();
    private static boolean supported = true;

    private InAppBillingService() {
    }

    /** For tests only: the store answers that this item is paid for. */
    public static void setOwned(String sku) {
        owned.add(sku);
    }

    /** For tests only: back to the unpaid store, with billing supported. */
    public static void reset() {
        owned.clear();
        supported = true;
    }

    /** For tests only. */
    public static void setBillingSupported(boolean value) {
        supported = value;
    }

    /**
     * apiVersion, packageName and type are ignored here, unlike the store's billing service, which
     * answers per API version and item type.
     */
    public static int isBillingSupported(int apiVersion, String packageName, String type) {
        return supported ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    public static Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        for (String sku : owned) {
            // Signatures are empty strings, where the store signs each purchase; continuationToken
            // is ignored and no continuation token is ever returned.
            data.add(purchaseJson(packageName, sku, null));
            signatures.add("");
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", RESULT_OK);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    /** The result the store's purchase screen would return. */
    public static Intent buy(String packageName, String sku, String type, String developerPayload) {
        Intent result = new Intent();
        if (!owned.contains(sku)) {
            result.putExtra("RESPONSE_CODE", RESULT_USER_CANCELED);
            return result;
        }
        result.putExtra("RESPONSE_CODE", RESULT_OK);
        result.putExtra("INAPP_PURCHASE_DATA", purchaseJson(packageName, sku, developerPayload));
        result.putExtra("INAPP_DATA_SIGNATURE", "");
        return result;
    }

    private static String purchaseJson(String packageName, String sku, String developerPayload) {
        try {
            return new org.json.JSONObject()
                    .put("packageName", packageName)
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("developerPayload", developerPayload == null ? "" : developerPayload)
                    .put("purchaseToken", packageName + "." + sku)
                    .toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
