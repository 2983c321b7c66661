/*
 * Stand-in for the Appchina billing SDK, a billing service that is not rebuilt here. It answers
 * unpaid (RESULT_FAIL); only a test may set paid (RESULT_OK).
 */
package com.appchina.pay;

import android.app.Activity;

public class AppchinaPay {
	public static final int RESULT_OK = 0;
	public static final int RESULT_FAIL = 1;
	public static final int RESULT_CANCEL = 2;
	public static boolean paid;

	public interface OnPayListener {
		void onPay(int resultCode, String orderNo);
	}

	public static void pay(Activity activity, final String orderNo, String subject, float price, final OnPayListener listener) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				listener.onPay(paid ? RESULT_OK : RESULT_FAIL, orderNo);
			}
		});
	}
}
