/*
 * Pays through NduoPay, which reports back a single success flag. A cancel therefore cannot be
 * told from an error, and both go to payFail with true.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import com.nduo.pay.NduoPay;
import com.prisalio.android.sanguokill.SanGuoKillActivity;

/**
 * Nduo phone-card payment
 */
public class NduoPruchaseHandle extends PurchaseHandle implements NduoPay.PayListener {

	public NduoPruchaseHandle(PurchaseInfo purchaseInfo) {
		super(purchaseInfo);
	}

	@Override
	public void pay() {
		NduoPay.pay(SanGuoKillActivity.getInstance(), generalOrderNo(), getProductName() + getNums() + "份", getPrice(), this);
	}

	public void onPayFinished(boolean success, String message) {
		if (success) {
			paySuccess();
		} else {
			payFail("支付失败", true);
		}
	}
}
