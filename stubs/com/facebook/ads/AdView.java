/*
 * STAND-IN for the Facebook Audience Network ad SDK, which is not served here. It loads no ad
 * and makes no network call: every load reports no fill through onError.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty banner view; loadAd reports no fill. */
public class AdView extends FrameLayout implements Ad {
    private AdListener listener;

    /**
     * placementId and adSize are ignored; the SDK's view uses them for its ad requests.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }
}
