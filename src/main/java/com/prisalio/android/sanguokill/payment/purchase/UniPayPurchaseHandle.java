/*
 * Pays through UniPay using the code nativeGetUniPayID gives for the product. init passes UniPay
 * the activity from getInstance.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import com.prisalio.android.sanguokill.SanGuoKillActivity;
import com.unipay.sdk.UniPay;

/**
 * China Unicom payment
 */
public class UniPayPurchaseHandle extends PurchaseHandle implements UniPay.PayResultListener {

	public static void init() {
		UniPay.init(SanGuoKillActivity.getInstance());
	}

	public UniPayPurchaseHandle(PurchaseInfo purchaseInfo) {
		super(purchaseInfo);
	}

	@Override
	public void pay() {
		UniPay.pay(PurchaseManager.nativeGetUniPayID(getProductID()), generalOrderNo(), this);
	}

	public void payResult(String payCode, int flag, String error) {
		if (flag == UniPay.FLAG_SUCCESS) {
			paySuccess();
		} else if (flag == UniPay.FLAG_CANCEL) {
			payFail("支付取消", false);
		} else {
			// Any other flag, including ones UniPay might add later, counts as a failure.
			payFail("支付失败", true);
		}
	}
}
