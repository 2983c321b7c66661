/*
 * Reports a successful payment to native code with the handle's order number, channel, product id
 * and quantity.
 */
package com.prisalio.android.sanguokill.payment.purchase;

class PaySuccessRunnable implements Runnable{

	final PurchaseHandle handle;

	PaySuccessRunnable(PurchaseHandle handle){
		this.handle = handle;
	}

	public void run() {
		PurchaseManager.nativePaySuccess(handle.generalOrderNo(), this.handle.getChannel(), this.handle.getProductID(), this.handle.getNums());
	}

}
