/*
 * Hands a purchase to AppchinaPay and turns the result code it reports into one of the base
 * class's outcomes.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import com.appchina.pay.AppchinaPay;
import com.prisalio.android.sanguokill.SanGuoKillActivity;

/**
 * Appchina payment
 */
public class AppchinaPurchaseHandle extends PurchaseHandle implements AppchinaPay.OnPayListener {

	public AppchinaPurchaseHandle(PurchaseInfo purchaseInfo) {
		super(purchaseInfo);
	}

	@Override
	public void pay() {
		// The order title joins the product name, the count and 份. For example, "Gold" with nums 3
		// gives "Gold3份".
		AppchinaPay.pay(SanGuoKillActivity.getInstance(), generalOrderNo(), getProductName() + getNums() + "份", getPrice(), this);
	}

	public void onPay(int resultCode, String orderNo) {
		switch (resultCode) {
		case AppchinaPay.RESULT_OK:
			paySuccess();
			break;
		case AppchinaPay.RESULT_CANCEL:
			payFail("支付取消", false);
			break;
		default:
			payFail("支付失败", true);
			break;
		}
	}
}
