/*
 * Bills through GameInterface with the code nativeGetMMYouXiJiDiID gives for the product, plus the
 * order number. Success, failure and a user cancel each arrive through a separate callback.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import com.mmgame.billing.GameInterface;
import com.prisalio.android.sanguokill.SanGuoKillActivity;

/**
 * China Mobile game base payment
 */
public class MMYouXiJiDiPurchaseHandle extends PurchaseHandle implements GameInterface.BillingCallback {

	public static void init() {
		GameInterface.initializeApp(SanGuoKillActivity.getInstance());
	}

	public MMYouXiJiDiPurchaseHandle(PurchaseInfo purchaseInfo) {
		super(purchaseInfo);
	}

	@Override
	public void pay() {
		GameInterface.doBilling(PurchaseManager.nativeGetMMYouXiJiDiID(getProductID()), generalOrderNo(), this);
	}

	public void onBillingSuccess(String billingIndex) {
		paySuccess();
	}

	public void onBillingFail(String billingIndex) {
		payFail("支付失败", true);
	}

	/**
	 * A cancel by the user is the only outcome passed to payFail with false.
	 */
	public void onUserOperCancel(String billingIndex) {
		payFail("支付取消", false);
	}
}
