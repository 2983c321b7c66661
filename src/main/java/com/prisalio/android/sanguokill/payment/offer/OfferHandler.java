/*
 * Message handler whose only case is the default, so every message posted to it falls through to
 * the base Handler behaviour.
 */
package com.prisalio.android.sanguokill.payment.offer;

import android.os.Handler;
import android.os.Message;

final class OfferHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
