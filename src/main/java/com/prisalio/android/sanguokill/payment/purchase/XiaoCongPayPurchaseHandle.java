/*
 * Pays through XiaoCongPay with a title of product name, count and 份, and the float price.
 * onResult maps CODE_OK to success, CODE_CANCEL to a cancel, and anything else to failure.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import com.prisalio.android.sanguokill.SanGuoKillActivity;
import com.xiaocong.pay.XiaoCongPay;

/**
 * XiaoCong payment
 */
public class XiaoCongPayPurchaseHandle extends PurchaseHandle implements XiaoCongPay.Callback {

	public XiaoCongPayPurchaseHandle(PurchaseInfo purchaseInfo) {
		super(purchaseInfo);
	}

	@Override
	public void pay() {
		XiaoCongPay.pay(SanGuoKillActivity.getInstance(), generalOrderNo(), getProductName() + getNums() + "份", getPrice(), this);
	}

	public void onResult(int code) {
		switch (code) {
		case XiaoCongPay.CODE_OK:
			paySuccess();
			break;
		case XiaoCongPay.CODE_CANCEL:
			payFail("支付取消", false);
			break;
		default:
			payFail("支付失败", true);
			break;
		}
	}
}
