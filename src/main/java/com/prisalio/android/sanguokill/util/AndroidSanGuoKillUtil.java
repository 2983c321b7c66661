/*
 * Helpers the engine calls for device data and on-screen feedback. Each UI call is posted to the
 * main thread with runOnUiThread. The single static activityIndicator field lets the progress
 * dialog be shown once until it is cancelled.
 */
package com.prisalio.android.sanguokill.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.prisalio.android.sanguokill.SanGuoKillActivity;

public class AndroidSanGuoKillUtil {
	private static ProgressDialog activityIndicator;

	public native static int nativeGetChannelID();

	public native static String nativeGetVersionName();

	public static String getIMEI() {
		TelephonyManager tm = (TelephonyManager) SanGuoKillActivity.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	public static void showActivityIndicator(final String title, final String message, final boolean cancelable) {
		SanGuoKillActivity.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				// A second show while one is already up is ignored, and the first dialog's title
				// and message stay.
				if (activityIndicator == null) {
					activityIndicator = ProgressDialog.show(SanGuoKillActivity.getInstance(), title, message, true, cancelable);
				}
			}
		});
	}

	public static void cancelActivityIndicator() {
		SanGuoKillActivity.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				if (activityIndicator != null) {
					activityIndicator.dismiss();
					// Clearing the field lets the next showActivityIndicator create a new dialog.
					activityIndicator = null;
				}
			}
		});
	}

	public static void showNotifyMsg(final String message) {
		SanGuoKillActivity.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(SanGuoKillActivity.getInstance(), message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
