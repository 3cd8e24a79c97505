/*
 * Keys each purchase by its SKU, so a second purchase of the same SKU replaces the first;
 * hasPurchase checks keys only.
 */
package com.GalnoVik.popupVideoModule.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the billing service reports as owned, by SKU.
 */
public class Inventory {
	Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public boolean hasPurchase(String sku) {
		return mPurchaseMap.containsKey(sku);
	}

	void addPurchase(Purchase p) {
		mPurchaseMap.put(p.getSku(), p);
	}
}
