package com.prisalio.android.sanguokill.payment.purchase;

import android.os.Handler;
import android.os.Message;

final class PurchaseMessageHandler extends Handler
{
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// purchase a single product directly
		case 2067:{
			PurchaseManager.notifyPayDialog(PurchaseManager.purchaseInfos.get(0));					
		}
		break;
		// let the user choose a payment channel
		case 2068:{
			
			PurchaseManager.showPurchaseDialog();
		}
		break;
		default:
			break;
		}
	}

}
