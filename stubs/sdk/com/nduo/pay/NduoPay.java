/*
 * Stand-in for the Nduo phone-card billing SDK, a billing service that is not rebuilt here. It
 * answers unpaid; only a test may set paid.
 */
package com.nduo.pay;

import android.app.Activity;

public class NduoPay {
	public static boolean paid;

	public interface PayListener {
		void onPayFinished(boolean success, String message);
	}

	public static void pay(Activity activity, String orderNo, String subject, float price, final PayListener listener) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				listener.onPayFinished(paid, paid ? "" : "点卡余额不足");
			}
		});
	}
}
