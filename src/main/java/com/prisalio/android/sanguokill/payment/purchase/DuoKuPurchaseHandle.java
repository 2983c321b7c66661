/*
 * Pays through DkPlatform. Unlike the handlers that build a title string, it passes the name,
 * price and count as separate arguments and gets a single code back in onPayResult.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import com.duoku.platform.DkPlatform;
import com.prisalio.android.sanguokill.SanGuoKillActivity;

/**
 * DuoKu payment
 */
public class DuoKuPurchaseHandle extends PurchaseHandle implements DkPlatform.PayCallback {

	public static void init() {
		DkPlatform.init(SanGuoKillActivity.getInstance());
	}

	public DuoKuPurchaseHandle(PurchaseInfo purchaseInfo) {
		super(purchaseInfo);
	}

	@Override
	public void pay() {
		DkPlatform.pay(generalOrderNo(), getProductName(), getPrice(), getNums(), this);
	}

	public void onPayResult(int code) {
		switch (code) {
		case DkPlatform.PAY_SUCCESS:
			paySuccess();
			break;
		case DkPlatform.PAY_CANCEL:
			payFail("支付取消", false);
			break;
		// Codes other than PAY_SUCCESS and PAY_CANCEL are reported as failures.
		default:
			payFail("支付失败", true);
			break;
		}
	}
}
