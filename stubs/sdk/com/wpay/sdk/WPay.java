/*
 * Stand-in for the WPay billing SDK, a billing service that is not rebuilt here. It answers
 * unpaid ("fail"); only a test may set paid ("success").
 */
package com.wpay.sdk;

import android.app.Activity;

public class WPay {
	public static boolean paid;

	public interface ResultListener {
		void onResult(String status);
	}

	public static void pay(Activity activity, String payCode, String orderNo, final ResultListener listener) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				listener.onResult(paid ? "success" : "fail");
			}
		});
	}
}
