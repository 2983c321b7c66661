/*
 * Base for one purchase attempt. It holds the purchase details, exposes them through final
 * getters, and owns a lazily created order number. The first call to generalOrderNo builds the
 * number and, through setOrderNo, reports the prepared payment to native code. Later calls reuse
 * that number, so every report for this handle carries the same one.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import com.prisalio.android.sanguokill.SanGuoKillActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public abstract class PurchaseHandle {
	private PurchaseInfo	purchaseInfo;
	protected String		orderNo;

	public PurchaseHandle(PurchaseInfo purchaseInfo) {
		this.purchaseInfo = purchaseInfo;
		this.orderNo = null;
	}

	public String generalOrderNo() {
		if (orderNo == null || "".equals(orderNo)) {
			SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
			Date date = new Date();
			String key = format.format(date);
			Random r = new Random();
			// Ten characters of month, day and time, followed by the random int's decimal form
			// (with a leading minus sign if negative), cut to 15 characters; for example, a random
			// value of 123456789 contributes 12345.
			key += r.nextInt();
			key = key.substring(0, 15);
			setOrderNo(key);
		}
		return orderNo;
	}

	public final int getChannel() {
		return purchaseInfo.getChannel();
	}

	public final String getChannelName() {
		return purchaseInfo.getChannelName();
	}

	public final int getNums() {
		return purchaseInfo.getNums();
	}

	public final float getPrice() {
		return purchaseInfo.getPrice();
	}

	public final int getProductID() {
		return purchaseInfo.getProductID();
	}

	public final String getProductName() {
		return purchaseInfo.getProductName();
	}

	public abstract void pay();

	public void payFail(String errMsg, boolean isShowErr) {
		PurchaseManager.nativePayFail(generalOrderNo(), getChannel(), getProductID(), getNums(), errMsg, isShowErr);
	}

	public void paySuccess() {
		// Success is posted to the activity as a runnable rather than handled on the calling
		// thread.
		SanGuoKillActivity.getInstance().postRunnable(new PaySuccessRunnable(this));
	}

	public void preparePay() {
		PurchaseManager.nativePreparePay(generalOrderNo(), getChannel(), getProductID(), getNums());
	}

	public boolean setOrderNo(String orderNo) {
		boolean retValue = false;
		if (this.orderNo == null || "".equals(this.orderNo)) {
			// Assigned before preparePay because preparePay calls generalOrderNo, which would
			// otherwise find no number and start building one again.
			this.orderNo = orderNo;
			preparePay();
			retValue = true;
		}
		return retValue;
	}

}
