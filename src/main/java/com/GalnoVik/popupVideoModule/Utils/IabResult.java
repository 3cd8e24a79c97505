/*
 * Pairs a billing response code with a message. The code is appended to the message once, at
 * construction, so toString only adds a prefix; for example, code 7 ends the message with
 * "(response: 7)".
 */
package com.GalnoVik.popupVideoModule.Utils;

/**
 * Outcome of a billing operation: the billing response code and a message. Code 0 is success.
 */
public class IabResult {
	int mResponse;
	String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message + " (response: " + response + ")";
	}

	public int getResponse() {
		return mResponse;
	}

	public boolean isSuccess() {
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage;
	}
}
