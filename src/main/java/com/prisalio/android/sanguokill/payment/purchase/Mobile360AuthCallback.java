/*
 * When the dispatcher finishes, the handle parses an authorization code from the returned data,
 * and the code is passed back to that same handle.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

class Mobile360AuthCallback implements IDispatcherCallback
{
	final Mobile360PurchaseHandle handle;

	Mobile360AuthCallback(Mobile360PurchaseHandle handle){
		this.handle = handle;
	}

	public void onFinished(String data)
	{
		String authCode = this.handle.parseAuthorizationCode(data);
		this.handle.onGotAuthorizationCode(authCode);
	}
}
