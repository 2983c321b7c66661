/*
 * Pays through GfanPay, which reports only success or an error, so a cancel is not told apart
 * here.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import com.gfan.sdk.GfanPay;
import com.prisalio.android.sanguokill.SanGuoKillActivity;

/**
 * Gfan payment, priced in Gfan coins (10 to a yuan)
 */
public class GfanPurchaseHandle extends PurchaseHandle implements GfanPay.Listener {

	public GfanPurchaseHandle(PurchaseInfo purchaseInfo) {
		super(purchaseInfo);
	}

	@Override
	public void pay() {
		// The price becomes whole coins by multiplying by 10 and truncating. For example, 6.0
		// gives 60 and 0.55 gives 5.
		GfanPay.getInstance(SanGuoKillActivity.getInstance()).pay(generalOrderNo(), getProductName() + getNums() + "份", (int) (getPrice() * 10), this);
	}

	public void onSuccess(String orderNo) {
		paySuccess();
	}

	public void onError(int code) {
		payFail("支付失败", true);
	}
}
