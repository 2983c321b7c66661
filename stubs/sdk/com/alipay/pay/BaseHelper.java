/*
 * Stand-in for the Alipay billing client (com.alipay.pay): its progress dialog.
 */
package com.alipay.pay;

import android.app.ProgressDialog;
import android.content.Context;

public class BaseHelper {
	public static ProgressDialog showProgress(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}
}
