/*
 * Click listener for one entry of the purchase dialog: closes the dialog, then asks for payment
 * confirmation with that entry's purchase info.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import android.view.View;

class PurchaseDialogClickListener implements View.OnClickListener{

	final PurchaseDialog dialog;
	final PurchaseInfo info;
	PurchaseDialogClickListener(PurchaseDialog dialog, PurchaseInfo info){
		this.dialog = dialog;
		this.info = info;
	}

	public void onClick(View v) {
		dialog.dismiss();
		PurchaseManager.notifyPayDialog(info);						
	}

}
