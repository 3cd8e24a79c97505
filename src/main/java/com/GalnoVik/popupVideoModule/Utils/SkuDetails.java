/*
 * Holds one product listing parsed from its JSON in the constructor. The single-argument
 * constructor defaults the item type to "inapp". Getters return the parsed values.
 */
package com.GalnoVik.popupVideoModule.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app product's listing details.
 */
public class SkuDetails {
	String itemType;
	String sku;
	/**
	 * Read from the JSON "type" key, unlike itemType, which comes from the constructor argument.
	 */
	String type;
	String price;
	String title;
	String description;
	String json;

	public SkuDetails(String jsonSkuDetails) {
		this("inapp", jsonSkuDetails);
	}

	public SkuDetails(String itemType, String jsonSkuDetails) {
		this.itemType = itemType;
		this.json = jsonSkuDetails;
		// A parse failure prints the stack trace and leaves o null, so the next line throws a
		// NullPointerException.
		JSONObject o = null;
        try {
            o = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		// The SKU comes from the "productId" key, and any missing key yields an empty string.
		this.sku = o.optString("productId");
		this.type = o.optString("type");
		this.price = o.optString("price");
		this.title = o.optString("title");
		this.description = o.optString("description");
	}

	public String getDescription() {
		return description;
	}

	public String getPrice() {
		return price;
	}

	public String getSku() {
		return sku;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	@Override
	public String toString() {
		return "SkuDetails:" + json;
	}
}
