/*
 * Orders through the Purchase singleton, which init sets up with the running activity. The product
 * is named by the code nativeGetMMID returns.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import com.prisalio.android.sanguokill.SanGuoKillActivity;

import mm.purchasesdk.Purchase;

/**
 * China Mobile MM payment, for the MM and YuWan MM channels
 */
public class MMPurchaseHandle extends PurchaseHandle implements Purchase.OnPurchaseListener {

	public static void init() {
		Purchase.getInstance().init(SanGuoKillActivity.getInstance());
	}

	public MMPurchaseHandle(PurchaseInfo purchaseInfo) {
		super(purchaseInfo);
	}

	@Override
	public void pay() {
		// The result of generalOrderNo is not passed on; order receives only the code, the count
		// and the listener.
		generalOrderNo();
		Purchase.getInstance().order(PurchaseManager.nativeGetMMID(getProductID()), getNums(), this);
	}

	public void onBillingFinish(int code, String payCode) {
		if (code == Purchase.ORDER_OK) {
			paySuccess();
		} else if (code == Purchase.ORDER_CANCEL) {
			payFail("支付取消", false);
		} else {
			payFail("支付失败", true);
		}
	}
}
