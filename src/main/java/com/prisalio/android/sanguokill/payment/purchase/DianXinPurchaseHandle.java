/*
 * Pays through DianXinPay using the code that PurchaseManager.nativeGetDianXinID returns for the
 * game's product ID, plus the order number. onResult maps the outcome to paySuccess or payFail.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import com.dianxin.pay.DianXinPay;
import com.prisalio.android.sanguokill.SanGuoKillActivity;

/**
 * China Telecom payment, for the YuWan DianXin channel
 */
public class DianXinPurchaseHandle extends PurchaseHandle implements DianXinPay.Listener {

	public static void init() {
		DianXinPay.init(SanGuoKillActivity.getInstance());
	}

	public DianXinPurchaseHandle(PurchaseInfo purchaseInfo) {
		super(purchaseInfo);
	}

	@Override
	public void pay() {
		DianXinPay.pay(PurchaseManager.nativeGetDianXinID(getProductID()), generalOrderNo(), this);
	}

	public void onResult(int result) {
		switch (result) {
		case DianXinPay.RESULT_OK:
			paySuccess();
			break;
		case DianXinPay.RESULT_CANCEL:
			payFail("支付取消", false);
			break;
		// Every result besides RESULT_OK and RESULT_CANCEL counts as a failure.
		default:
			payFail("支付失败", true);
			break;
		}
	}
}
