/*
 * Dialog button handler that acts only when finishOnOk is set: it then returns result code -2 with
 * the dialog message under "failed" and finishes the context, which must be an Activity; otherwise
 * the click only closes the dialog.
 */
package cn.alrovan.jar.game360.global;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class FinishClickListener implements DialogInterface.OnClickListener
{
	private final Context context;
	private final boolean finishOnOk;
	private final String message;

	FinishClickListener(Tools tools, boolean finish, String failedMessage, Context activityContext)
	{
		finishOnOk = finish;
		message = failedMessage;
		context = activityContext;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		if (finishOnOk) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("failed", message);
			intent.putExtras(bundle);
			((Activity) context).setResult(-2, intent);
			((Activity) context).finish();
		}
	}
}
