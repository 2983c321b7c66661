/*
 * Pays through DangLe. init passes DangLe the activity from getInstance. callback maps DangLe's
 * status to success, a cancel (payFail with false) or a failure.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import com.dangle.pay.DangLe;
import com.prisalio.android.sanguokill.SanGuoKillActivity;

/**
 * DangLe payment
 */
public class DangLePurchaseHandle extends PurchaseHandle implements DangLe.Callback {

	public static void init() {
		DangLe.init(SanGuoKillActivity.getInstance());
	}

	public DangLePurchaseHandle(PurchaseInfo purchaseInfo) {
		super(purchaseInfo);
	}

	@Override
	public void pay() {
		DangLe.pay(getPrice(), getProductName() + getNums() + "份", generalOrderNo(), this);
	}

	/**
	 * Any status other than STATUS_OK or STATUS_CANCEL is treated as a failure.
	 */
	public void callback(int status, String message) {
		if (status == DangLe.STATUS_OK) {
			paySuccess();
		} else if (status == DangLe.STATUS_CANCEL) {
			payFail("支付取消", false);
		} else {
			payFail("支付失败", true);
		}
	}
}
