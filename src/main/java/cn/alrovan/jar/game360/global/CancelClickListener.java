/*
 * Dialog button handler with an empty onClick, so the click only dismisses the dialog.
 */
package cn.alrovan.jar.game360.global;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener(Tools tools) {
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
