/*
 * Parses the dispatcher's JSON result and turns its error_code into a success, cancel or failure
 * report on the handle.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONObject;

class Mobile360PayCallback implements IDispatcherCallback {

	final Mobile360PurchaseHandle handle;

	Mobile360PayCallback(Mobile360PurchaseHandle handle){
		this.handle = handle;
	}

	public void onFinished(String data)
	{
		try {
			JSONObject jsonRes = new JSONObject(data);

			// error_code 状态码： 0 支付成功， -1 支付取消， 1 支付失败
			int error_code = jsonRes.getInt("error_code");

			// Cancel passes showReason false and failure passes true. Any other code reports
			// nothing. A bad JSON string or a missing error_code is only printed, so no outcome is
			// reported.
			switch (error_code) {
			case 0:					
				handle.paySuccess();
				break;
			case -1:					
				handle.payFail("支付取消",false);					
				break;  
			case 1:					
				handle.payFail("支付失败",true);					
				break;  
			default:
				break;
			}		

		} catch (Exception e) {
			// 支付js数据json解析失败
			e.printStackTrace();

		}
	}
}
