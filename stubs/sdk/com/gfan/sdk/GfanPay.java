/*
 * Stand-in for the Gfan billing SDK, a billing service that is not rebuilt here. It answers
 * unpaid (onError); only a test may set paid (onSuccess).
 */
package com.gfan.sdk;

import android.app.Activity;

public class GfanPay {
	public static boolean paid;
	private final Activity activity;

	public interface Listener {
		void onSuccess(String orderNo);

		void onError(int code);
	}

	private GfanPay(Activity activity) {
		this.activity = activity;
	}

	public static GfanPay getInstance(Activity activity) {
		return new GfanPay(activity);
	}

	public void pay(final String orderNo, String name, int coins, final Listener listener) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (paid) {
					listener.onSuccess(orderNo);
				} else {
					listener.onError(-1);
				}
			}
		});
	}
}
