/*
 * Runs the handle's access-token and user-info request with the stored auth code on the AsyncTask
 * background thread; doInBackground only forwards to runRequest.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import android.os.AsyncTask;

class AccessTokenTask extends AsyncTask<Void, Void, Void>{

	final Mobile360PurchaseHandle handle;
	final String authCode;
	
	AccessTokenTask(Mobile360PurchaseHandle handle,String authCode){
		this.handle = handle;
		this.authCode = authCode;
	}
	protected Void runRequest(Void... params)
	{
		this.handle.doRequestAccessTokenAndUserInfo(authCode);
		return null;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		return runRequest(params);
	}

}
