/*
 * Stand-in for the Alipay secure-pay service, a billing service that is not rebuilt here. It
 * takes the signed order and answers unpaid through the handler. Only a test may set it to paid:
 * it then answers 9000 with the order signed by paidSigningKey (Base64 PKCS#8).
 */
package com.alipay.pay;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayer {
	public static String paidSigningKey;

	public boolean pay(String orderInfo, Handler handler, int what, Activity activity, int productID) {
		String result;
		if (paidSigningKey == null) {
			result = "resultStatus={6001};memo={用户中途取消};result={}";
		} else {
			String content = orderInfo.substring(0, orderInfo.indexOf("&sign=")) + "&success=\"true\"";
			result = "resultStatus={9000};memo={};result={" + content + "&sign_type=\"RSA\"&sign=\""
					+ Rsa.sign(content, paidSigningKey) + "\"}";
		}
		handler.obtainMessage(what, result).sendToTarget();
		return true;
	}
}
