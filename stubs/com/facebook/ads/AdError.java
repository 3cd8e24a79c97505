/*
 * STAND-IN for the Facebook Audience Network ad SDK, which is not served here. It loads no ad
 * and makes no network call: every load reports no fill through onError.
 */
package com.facebook.ads;

public class AdError {
    /**
     * This AdError carries only a message, unlike the SDK's, which also has an error code.
     */
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
