/*
 * Dialog button handler that abandons the payment: it stores a cancellation message under "failed"
 * in the supplied bundle, attaches the bundle to the intent, sets the given result code on the
 * context, which must be an Activity, and finishes it.
 */
package cn.alrovan.jar.game360.global;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class CancelPayClickListener implements DialogInterface.OnClickListener {
	CancelPayClickListener(Tools tools, Bundle bundle,
			Intent intent, Context context, int resultCode) {
		this.bundle = bundle;
		this.intent = intent;
		this.context = context;
		this.resultCode = resultCode;
	}

	private final Bundle bundle;
	private final Context context;

	private final Intent intent;

	private final int resultCode;

	public void onClick(DialogInterface dialog, int which) {

		this.bundle.putString("failed", "取消PP支付！");
		this.intent.putExtras(this.bundle);
		((Activity) this.context).setResult(this.resultCode, this.intent);
		((Activity) this.context).finish();
	}
}
