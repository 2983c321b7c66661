/*
 * Stand-in for the Alipay billing client (com.alipay.pay): tells whether the secure-pay service
 * app is installed.
 */
package com.alipay.pay;

import android.content.Context;
import android.content.pm.PackageManager;

public class MobileSecurePayHelper {
	public static final String SERVICE_PACKAGE = "com.alipay.android.app";

	private final Context context;

	public MobileSecurePayHelper(Context context) {
		this.context = context;
	}

	public boolean detectMobile_sp() {
		try {
			context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
