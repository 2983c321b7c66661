package com.prisalio.android.sanguokill.payment.offer;

/**
 * An offer wall of one ad network, as OfferManager.getOffer gives it.
 */
public interface OfferHandle {
}
