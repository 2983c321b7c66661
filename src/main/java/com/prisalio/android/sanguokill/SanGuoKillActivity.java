/*
 * The game's Android activity. It loads the native library, publishes itself through a static
 * getInstance for helpers elsewhere, and starts the purchase and offer managers on create.
 */
package com.prisalio.android.sanguokill;

import android.app.Activity;
import android.os.Bundle;

import com.prisalio.android.sanguokill.payment.offer.OfferManager;
import com.prisalio.android.sanguokill.payment.purchase.PurchaseManager;

public class SanGuoKillActivity extends Activity {

	static {
		System.loadLibrary("sanguokill");
	}

	private static SanGuoKillActivity instance;

	public static SanGuoKillActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is set before both init calls, so anything they run that calls getInstance gets
		// this activity.
		instance = this;
		PurchaseManager.init();
		OfferManager.init();
	}

	/**
	 * Runs the runnable on the thread that the engine takes its calls on.
	 */
	public void postRunnable(Runnable runnable) {
		runOnUiThread(runnable);
	}
}
