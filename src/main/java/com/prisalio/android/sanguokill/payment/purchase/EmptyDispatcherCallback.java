/*
 * A dispatcher callback whose onFinished ignores the data it is given.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class EmptyDispatcherCallback implements IDispatcherCallback{

	public void onFinished(String data) {
	}

}
