/*
 * Bills through UPay with the price in hundredths. SUCCESS and CANCELED map to success and cancel,
 * and anything else to failure.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import com.prisalio.android.sanguokill.SanGuoKillActivity;
import com.upay.billing.UPay;

/**
 * UPay phone billing
 */
public class UPayPurchaseHandle extends PurchaseHandle implements UPay.Callback {

	public static void init() {
		UPay.init(SanGuoKillActivity.getInstance());
	}

	public UPayPurchaseHandle(PurchaseInfo purchaseInfo) {
		super(purchaseInfo);
	}

	@Override
	public void pay() {
		// For example, 6.0 becomes 600. The int cast drops any fraction left after the
		// multiplication.
		UPay.pay(generalOrderNo(), getProductName() + getNums() + "份", (int) (getPrice() * 100), this);
	}

	public void onResult(int code) {
		if (code == UPay.SUCCESS) {
			paySuccess();
		} else if (code == UPay.CANCELED) {
			payFail("支付取消", false);
		} else {
			payFail("支付失败", true);
		}
	}
}
