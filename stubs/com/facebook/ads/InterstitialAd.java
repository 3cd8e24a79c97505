/*
 * STAND-IN for the Facebook Audience Network ad SDK, which is not served here. It loads no ad
 * and makes no network call: every load reports no fill through onError.
 */
package com.facebook.ads;

import android.content.Context;

/** Never loads, so show is never reached through onAdLoaded. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        // onError fires at once inside loadAd, where the SDK calls back only after its request
        // finishes.
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public boolean show() {
        return false;
    }
}
