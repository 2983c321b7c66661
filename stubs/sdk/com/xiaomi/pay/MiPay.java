/*
 * Stand-in for the XiaoMi billing SDK, a billing service that is not rebuilt here. init() must
 * run before pay(). It answers unpaid (CODE_FAIL); only a test may set paid (CODE_SUCCESS).
 */
package com.xiaomi.pay;

import android.content.Context;
import android.os.Handler;

public class MiPay {
	public static final int CODE_SUCCESS = 0;
	public static final int CODE_CANCEL = -12;
	public static final int CODE_FAIL = -18;
	public static boolean paid;
	private static Handler handler;

	public interface Listener {
		void finishPayProcess(int code);
	}

	public static void init(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public static void pay(String productCode, int count, String orderNo, final Listener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.finishPayProcess(paid ? CODE_SUCCESS : CODE_FAIL);
			}
		});
	}
}
