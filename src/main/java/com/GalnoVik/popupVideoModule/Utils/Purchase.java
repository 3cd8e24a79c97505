/*
 * Holds one in-app purchase. The constructor parses the purchase JSON once and copies its fields,
 * while keeping the raw JSON and the signature as given. Getters only return those stored values.
 */
package com.GalnoVik.popupVideoModule.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app billing purchase.
 */
public class Purchase {
	/**
	 * Supplied by the caller rather than read from the JSON.
	 */
	String itemType;
	String orderId;
	String packageName;
	String sku;
	long purchaseTime;
	int purchaseState;
	String developerPayload;
	String token;
	String originalJson;
	String signature;

	public Purchase(String itemType, String jsonPurchaseInfo, String signature) {
		this.itemType = itemType;
		this.originalJson = jsonPurchaseInfo;
		// If parsing fails, the stack trace is printed and o stays null, so the optString call
		// that follows throws a NullPointerException.
		JSONObject o = null;
        try {
            o = new JSONObject(originalJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		// The opt getters return "" for missing string keys and 0 for missing numeric keys, so
		// absent fields never raise a JSONException.
		this.orderId = o.optString("orderId");
		this.packageName = o.optString("packageName");
		this.sku = o.optString("productId");
		this.purchaseTime = o.optLong("purchaseTime");
		this.purchaseState = o.optInt("purchaseState");
		this.developerPayload = o.optString("developerPayload");
		// Prefers "token" and falls back to "purchaseToken"; for example, JSON containing only
		// "purchaseToken":"abc" yields a token of "abc".
		this.token = o.optString("token", o.optString("purchaseToken"));
		this.signature = signature;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getItemType() {
		return itemType;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getPurchaseState() {
		return purchaseState;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}

	public String getSignature() {
		return signature;
	}

	public String getSku() {
		return sku;
	}

	public String getToken() {
		return token;
	}

	@Override
	public String toString() {
		return "PurchaseInfo(type:" + itemType + "):" + originalJson;
	}
}
