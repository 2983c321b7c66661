package com.prisalio.android.sanguokill.util;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.prisalio.android.sanguokill.SanGuoKillActivity;

/**
 * A waiting dialog over the game that closes by itself after the given seconds. show() may be
 * called from the engine's thread: the dialog is shown and closed on the main thread.
 */
public class WaitingDialog implements Runnable {
	private final int seconds;
	private ProgressDialog dialog;

	public WaitingDialog(int seconds) {
		this.seconds = seconds;
	}

	public void show() {
		SanGuoKillActivity.getInstance().runOnUiThread(this);
	}

	public void run() {
		if (dialog == null) {
			dialog = ProgressDialog.show(SanGuoKillActivity.getInstance(), null, "请稍后", true, false);
			new Handler(Looper.getMainLooper()).postDelayed(this, seconds * 1000L);
		} else {
			dialog.dismiss();
		}
	}
}
