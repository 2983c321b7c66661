/*
 * Stand-in for China Unicom's (UniPay) billing SDK, a billing service that is not rebuilt here.
 * init() must run before pay(). It answers unpaid (FLAG_FAIL); only a test may set paid
 * (FLAG_SUCCESS).
 */
package com.unipay.sdk;

import android.content.Context;
import android.os.Handler;

public class UniPay {
	public static final int FLAG_SUCCESS = 1;
	public static final int FLAG_FAIL = 2;
	public static final int FLAG_CANCEL = 3;
	public static boolean paid;
	private static Handler handler;

	public interface PayResultListener {
		void payResult(String payCode, int flag, String error);
	}

	public static void init(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public static void pay(final String payCode, String orderNo, final PayResultListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.payResult(payCode, paid ? FLAG_SUCCESS : FLAG_FAIL, paid ? "" : "计费失败");
			}
		});
	}
}
