/*
 * A mutable holder for one access token, which stays null until setAccessToken is called.
 */
package com.prisalio.android.sanguokill.payment.purchase.mobile360;

public class TokenInfo {
	private String accessToken;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
