/*
 * Stand-in for the DangLe billing SDK, a billing service that is not rebuilt here. init() must
 * run before pay(). It answers unpaid (STATUS_FAIL); only a test may set paid (STATUS_OK).
 */
package com.dangle.pay;

import android.content.Context;
import android.os.Handler;

public class DangLe {
	public static final int STATUS_OK = 1;
	public static final int STATUS_FAIL = 0;
	public static final int STATUS_CANCEL = -1;
	public static boolean paid;
	private static Handler handler;

	public interface Callback {
		void callback(int status, String message);
	}

	public static void init(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public static void pay(float money, String productName, String orderNo, final Callback callback) {
		handler.post(new Runnable() {
			public void run() {
				callback.callback(paid ? STATUS_OK : STATUS_FAIL, paid ? "" : "余额不足");
			}
		});
	}
}
