/*
 * Pays through WPay with the activity, the code nativeGetWPayID gives and the order number. The
 * result arrives as a status string.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import com.prisalio.android.sanguokill.SanGuoKillActivity;
import com.wpay.sdk.WPay;

/**
 * WPay phone billing
 */
public class WPayPurchaseHandle extends PurchaseHandle implements WPay.ResultListener {

	public WPayPurchaseHandle(PurchaseInfo purchaseInfo) {
		super(purchaseInfo);
	}

	@Override
	public void pay() {
		WPay.pay(SanGuoKillActivity.getInstance(), PurchaseManager.nativeGetWPayID(getProductID()), generalOrderNo(), this);
	}

	public void onResult(String status) {
		// The literal is compared against the status, so a null status falls through to failure.
		if ("success".equals(status)) {
			paySuccess();
		} else if ("cancel".equals(status)) {
			payFail("支付取消", false);
		} else {
			payFail("支付失败", true);
		}
	}
}
