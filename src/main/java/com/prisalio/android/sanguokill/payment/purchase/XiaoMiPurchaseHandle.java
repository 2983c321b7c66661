/*
 * Pays through MiPay using the code nativeGetXiaoMiID gives, the count and the order number. init
 * passes MiPay the activity from getInstance.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import com.prisalio.android.sanguokill.SanGuoKillActivity;
import com.xiaomi.pay.MiPay;

/**
 * XiaoMi payment
 */
public class XiaoMiPurchaseHandle extends PurchaseHandle implements MiPay.Listener {

	public static void init() {
		MiPay.init(SanGuoKillActivity.getInstance());
	}

	public XiaoMiPurchaseHandle(PurchaseInfo purchaseInfo) {
		super(purchaseInfo);
	}

	@Override
	public void pay() {
		MiPay.pay(PurchaseManager.nativeGetXiaoMiID(getProductID()), getNums(), generalOrderNo(), this);
	}

	/**
	 * Codes other than CODE_SUCCESS and CODE_CANCEL are failures.
	 */
	public void finishPayProcess(int code) {
		if (code == MiPay.CODE_SUCCESS) {
			paySuccess();
		} else if (code == MiPay.CODE_CANCEL) {
			payFail("支付取消", false);
		} else {
			payFail("支付失败", true);
		}
	}
}
