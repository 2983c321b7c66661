/*
 * Stand-in for China Mobile's game base (MM YouXiJiDi) billing SDK, a billing service that is not
 * rebuilt here. initializeApp() must run before doBilling(). It answers unpaid
 * (onBillingFail); only a test may set paid (onBillingSuccess).
 */
package com.mmgame.billing;

import android.content.Context;
import android.os.Handler;

public class GameInterface {
	public static boolean paid;
	private static Handler handler;

	public interface BillingCallback {
		void onBillingSuccess(String billingIndex);

		void onBillingFail(String billingIndex);

		void onUserOperCancel(String billingIndex);
	}

	public static void initializeApp(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public static void doBilling(final String billingIndex, String orderNo, final BillingCallback callback) {
		handler.post(new Runnable() {
			public void run() {
				if (paid) {
					callback.onBillingSuccess(billingIndex);
				} else {
					callback.onBillingFail(billingIndex);
				}
			}
		});
	}
}
