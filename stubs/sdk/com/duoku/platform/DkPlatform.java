/*
 * Stand-in for the DuoKu platform SDK, a billing service that is not rebuilt here. init() must
 * run before pay(). It answers unpaid (PAY_FAILED); only a test may set paid (PAY_SUCCESS).
 */
package com.duoku.platform;

import android.content.Context;
import android.os.Handler;

public class DkPlatform {
	public static final int PAY_SUCCESS = 0;
	public static final int PAY_CANCEL = -1;
	public static final int PAY_FAILED = -2;
	public static boolean paid;
	private static Handler handler;

	public interface PayCallback {
		void onPayResult(int code);
	}

	public static void init(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public static void pay(String orderNo, String productName, float price, int count, final PayCallback callback) {
		handler.post(new Runnable() {
			public void run() {
				callback.onPayResult(paid ? PAY_SUCCESS : PAY_FAILED);
			}
		});
	}
}
