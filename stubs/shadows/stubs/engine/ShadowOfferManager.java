/*
 * Stand-in for the game's native C++ engine (see Engine): OfferManager's native methods.
 */
package stubs.engine;

import com.prisalio.android.sanguokill.payment.offer.OfferManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(OfferManager.class)
public class ShadowOfferManager {
	@Implementation
	protected static int nativeDurationForPopup() {
		return Engine.popupSeconds;
	}
}
