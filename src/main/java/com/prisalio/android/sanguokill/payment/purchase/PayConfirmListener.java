/*
 * Confirm-button listener: looks up the handle for the stored purchase's channel and starts
 * payment through pay().
 */
package com.prisalio.android.sanguokill.payment.purchase;

import android.content.DialogInterface;

final class PayConfirmListener implements DialogInterface.OnClickListener{

	final PurchaseInfo info;
	PayConfirmListener(PurchaseInfo info){
		this.info = info;
	}

	public void onClick(DialogInterface dialog, int which) {
		PurchaseManager.getPurchaseHandle(this.info).pay();					

	}

}
