/*
 * STAND-IN for the Facebook Audience Network ad SDK, which is not served here. It loads no ad
 * and makes no network call: every load reports no fill through onError.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
