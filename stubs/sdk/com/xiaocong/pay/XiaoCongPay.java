/*
 * Stand-in for the XiaoCong billing SDK, a billing service that is not rebuilt here. It answers
 * unpaid (CODE_FAIL); only a test may set paid (CODE_OK).
 */
package com.xiaocong.pay;

import android.app.Activity;

public class XiaoCongPay {
	public static final int CODE_OK = 0;
	public static final int CODE_FAIL = 1;
	public static final int CODE_CANCEL = 2;
	public static boolean paid;

	public interface Callback {
		void onResult(int code);
	}

	public static void pay(Activity activity, String orderNo, String name, float price, final Callback callback) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				callback.onResult(paid ? CODE_OK : CODE_FAIL);
			}
		});
	}
}
