/*
 * Robolectric tests that start the game activity and drive the main looper, checking that the
 * purchase and offer entry points and the waiting dialog show their dialogs. Each test begins with
 * GameTesting.startGame, which also clears Engine.heard. Work these calls queue only runs when
 * idle() pumps the main looper, so each assertion comes after an idle.
 */
package com.prisalio.android.sanguokill;

import static com.prisalio.android.sanguokill.GameTesting.idle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.prisalio.android.sanguokill.payment.offer.OfferManager;
import com.prisalio.android.sanguokill.payment.purchase.PurchaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.engine.Engine;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	@Test
	public void startInitialisesPurchasesAndOffers() {
		SanGuoKillActivity activity = GameTesting.startGame();
		assertSame(activity, SanGuoKillActivity.getInstance());

		// These calls only queue work on the main looper; nothing is shown until idle() runs it,
		// after which the latest dialog must be showing.
		PurchaseManager.openPayForChannel(1, 1, 1);
		OfferManager.loadOffer(1);
		OfferManager.openOffer(1);
		OfferManager.openPopupOffer(1);
		OfferManager.fetchPoints(1);
		OfferManager.spendPoints(1, 5);
		idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void waitingDialogStaysForTheEngineDuration() {
		GameTesting.startGame();
		OfferManager.showWaitingDialog();
		idle();
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting.isShowing());

		// With popupSeconds at 3, idling 2 seconds leaves the dialog up and the third second
		// closes it, so the dismissal is timed by Engine.popupSeconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Engine.popupSeconds - 1));
		assertTrue(waiting.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(waiting.isShowing());
	}

	@Test
	public void noWaitingDialogForNoDuration() {
		GameTesting.startGame();
		// Engine.popupSeconds is static, so the finally block puts back 3 and later tests do not
		// inherit 0.
		Engine.popupSeconds = 0;
		try {
			OfferManager.showWaitingDialog();
			idle();
			assertNull(ShadowDialog.getLatestDialog());
		} finally {
			Engine.popupSeconds = 3;
		}
	}
}
