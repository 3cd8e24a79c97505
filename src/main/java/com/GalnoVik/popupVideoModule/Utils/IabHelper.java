/*
 * Wraps InAppBillingService calls for in-app items and turns their Bundles and Intents into
 * IabResult, Inventory and Purchase values. startSetup and queryInventoryAsync post their work to
 * a main-looper Handler, so they return at once and their listeners run later on the main thread.
 * A purchase first stores its request code and listener, then feeds the service's reply through
 * handleActivityResult. The stored listener is used once and then cleared.
 */
package com.GalnoVik.popupVideoModule.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Talks to the billing service for in-app items: setup, the owned-items query and the purchase
 * flow. Results reach the listeners on the main thread.
 */
public class IabHelper {
	/**
	 * 0 is the service's success code; the negative codes below are for outcomes decided in this
	 * helper.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final String ITEM_TYPE_INAPP = "inapp";
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
	public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
	public static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";

	Context mContext;
	/**
	 * Request code of the purchase in flight; handleActivityResult passes over results with any
	 * other code.
	 */
	int mRequestCode;
	OnIabPurchaseFinishedListener mPurchaseListener;
	/**
	 * Bound to the main looper, so posted work runs on the main thread whichever thread calls in.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper());

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
		// Keeps the application context so the helper holds no activity.
		mContext = ctx.getApplicationContext();
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		mHandler.post(new Runnable() {
			public void run() {
				int response = InAppBillingService.isBillingSupported(3, mContext.getPackageName(), ITEM_TYPE_INAPP);
				if (response != BILLING_RESPONSE_RESULT_OK) {
					listener.onIabSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
				} else {
					listener.onIabSetupFinished(new IabResult(response, "Setup successful."));
				}
			}
		});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		mHandler.post(new Runnable() {
			public void run() {
				Inventory inv = new Inventory();
				Bundle owned = InAppBillingService.getPurchases(3, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
				// On failure the inventory stays empty but is still delivered, with the failing
				// code in the result.
				int response = owned.getInt(RESPONSE_CODE);
				if (response == BILLING_RESPONSE_RESULT_OK) {
					ArrayList<String> purchaseDataList = owned.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
					ArrayList<String> signatureList = owned.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
					// The two lists are parallel: signature i belongs to purchase data i.
					for (int i = 0; i < purchaseDataList.size(); ++i) {
						inv.addPurchase(new Purchase(ITEM_TYPE_INAPP, purchaseDataList.get(i), signatureList.get(i)));
					}
				}
				listener.onQueryInventoryFinished(new IabResult(response, "Inventory refresh finished."), inv);
			}
		});
	}

	/**
	 * Asks the billing service to buy the item; its answer goes through handleActivityResult like
	 * the result of the store's purchase screen.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		Intent data = InAppBillingService.buy(mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
		// A non-zero response becomes RESULT_CANCELED here, which handleActivityResult then
		// reports as IABHELPER_USER_CANCELLED rather than as the service's own code.
		int resultCode = data.getIntExtra(RESPONSE_CODE, 0) == BILLING_RESPONSE_RESULT_OK
				? Activity.RESULT_OK : Activity.RESULT_CANCELED;
		try {
			handleActivityResult(requestCode, resultCode, data);
		} catch (JSONException e) {
			// Uses the listener argument because handleActivityResult has already cleared
			// mPurchaseListener.
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
		}
	}

	/**
	 * Returns false for a request this helper did not start.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) throws JSONException {
		// A result for another request, or a second result after the listener was used, is passed
		// over so the caller can handle it.
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// Cleared before calling out so each purchase reports once, and so a new purchase started
		// from inside the listener keeps its own listener.
		mPurchaseListener = null;
		int responseCode = data.getIntExtra(RESPONSE_CODE, 0);
		String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
		String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
		// Three outcomes: both codes OK gives a Purchase; an OK screen with a failing code passes
		// the service's code; a cancelled screen reports IABHELPER_USER_CANCELLED.
		if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"),
					new Purchase(ITEM_TYPE_INAPP, purchaseData, dataSignature));
		} else if (resultCode == Activity.RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(responseCode, "Problem purchasing item."), null);
		} else {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "Purchase ended unpaid."), null);
		}
		return true;
	}

	public void dispose() {
		// Only the pending purchase listener is dropped; setup and query work already posted still
		// runs.
		mPurchaseListener = null;
	}
}
