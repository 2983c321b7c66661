package com.prisalio.android.sanguokill.payment.purchase;

import android.os.Handler;
import android.os.Message;

final class PurchaseMessageHandler extends Handler
{
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// purchase a single product directly
		case PurchaseManager.PURCHASE_PRODUCT:{
			PurchaseManager.notifyPayDialog(PurchaseManager.purchaseInfos.get(0));					
		}
		break;
		// let the user choose a payment channel
		case PurchaseManager.SHOW_DIALOG:{
			
			PurchaseManager.showPurchaseDialog();
		}
		break;
		default:
			break;
		}
	}

}
