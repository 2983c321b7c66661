/*
 * Stand-in for the UPay phone billing SDK, a billing service that is not rebuilt here. init()
 * must run before pay(). It answers unpaid (FAILED); only a test may set paid (SUCCESS).
 */
package com.upay.billing;

import android.content.Context;
import android.os.Handler;

public class UPay {
	public static final int SUCCESS = 200;
	public static final int CANCELED = 101;
	public static final int FAILED = 500;
	public static boolean paid;
	private static Handler handler;

	public interface Callback {
		void onResult(int code);
	}

	public static void init(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public static void pay(String orderNo, String goodsName, int amountInFen, final Callback callback) {
		handler.post(new Runnable() {
			public void run() {
				callback.onResult(paid ? SUCCESS : FAILED);
			}
		});
	}
}
