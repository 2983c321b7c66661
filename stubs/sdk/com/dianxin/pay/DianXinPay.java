/*
 * Stand-in for China Telecom's (DianXin) billing SDK, a billing service that is not rebuilt here.
 * init() must run before pay(). It answers unpaid (RESULT_FAIL); only a test may set paid
 * (RESULT_OK).
 */
package com.dianxin.pay;

import android.content.Context;
import android.os.Handler;

public class DianXinPay {
	public static final int RESULT_OK = 1;
	public static final int RESULT_FAIL = 2;
	public static final int RESULT_CANCEL = 3;
	public static boolean paid;
	private static Handler handler;

	public interface Listener {
		void onResult(int result);
	}

	public static void init(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public static void pay(String payCode, String orderNo, final Listener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onResult(paid ? RESULT_OK : RESULT_FAIL);
			}
		});
	}
}
