/*
 * Tests the 360 channel, which signs the user in, exchanges the auth code for an access token and
 * user info, then builds a pay intent. Mobile360AuthCallback and Mobile360PayCallback turn JSON
 * answers into toasts or engine reports. The tests drive each step directly through the handle or
 * the callbacks, and read the results from toasts, dialogs and Engine.heard.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import static com.prisalio.android.sanguokill.GameTesting.idle;
import static com.prisalio.android.sanguokill.GameTesting.lastHeard;
import static com.prisalio.android.sanguokill.GameTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.prisalio.android.sanguokill.GameTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.engine.Engine;

@RunWith(RobolectricTestRunner.class)
public class Mobile360Test {
	/**
	 * Bit 7, value 128, selects the 360 channel.
	 */
	private static final int MOBILE360 = 1 << 7;

	private Mobile360PurchaseHandle handle;

	@Before
	public void startGame() {
		GameTesting.startGame();
		// Product 3, 2 units, priced 20f.
		handle = new Mobile360PurchaseHandle(new PurchaseInfo(MOBILE360, 3, 2, 20f, "360支付", "体力"));
	}

	@Test
	public void signInTokenAndPayIntentThenUnpaidReachesTheEngine() throws InterruptedException {
		// With a single channel there is no list, so the confirm dialog comes up at once and its
		// positive button starts the purchase.
		PurchaseManager.openPayForChannel(MOBILE360, 3, 2);
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> lastHeard() != null && lastHeard().startsWith("fail"));
		String orderNo = Engine.heard.get(0).split(" ")[1];
		assertEquals("fail " + orderNo + " " + MOBILE360 + " 3 2 支付失败 true", lastHeard());

		// The last dialog is the "请求支付中" indicator, which must be closed once the answer has come.
		ProgressDialog indicator = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("请求支付中", shadowOf(indicator).getMessage().toString());
		assertFalse(indicator.isShowing());
	}

	@Test
	public void payIntentCarriesTokenUserAndOrder() throws InterruptedException {
		handle.pay();
		waitFor(() -> lastHeard() != null && lastHeard().startsWith("fail"));
		Bundle pay = handle.getPayIntent().getExtras();
		assertEquals(2, pay.getInt("function_code"));
		assertTrue(pay.getString("access_token").startsWith("token-"));
		assertFalse(pay.getString("qihoo_user_id").isEmpty());
		assertEquals(pay.getString("qihoo_user_id"), pay.getString("app_user_id"));
		assertEquals(handle.generalOrderNo(), pay.getString("app_order_id"));
		// The 20f price is sent as "2000", which is the price times 100.
		assertEquals("2000", pay.getString("amount"));
		assertEquals(Mobile360PurchaseHandle.MOBILE360_APP_SERVER_NOTIFY_URI, pay.getString("notify_uri"));
	}

	@Test
	public void refusedSignInPaysNothing() {
		// errno -1 means sign-in was refused: a toast appears and no order is started.
		new Mobile360AuthCallback(handle).onFinished("{\"errno\":-1}");
		idle();
		assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
		assertTrue(Engine.heard.isEmpty());
	}

	@Test
	public void tokenAnswersThatFailAreShown() {
		// Engine.online is static and is restored in finally. While it is false, the token request
		// cannot connect.
		Engine.online = false;
		try {
			handle.doRequestAccessTokenAndUserInfo("code");
		} finally {
			Engine.online = true;
		}
		idle();
		assertEquals("连接服务器失败", ShadowToast.getTextOfLatestToast());

		// A code the server never issued gets an answer without user info. Across both failures,
		// only one engine line arrives.
		handle.doRequestAccessTokenAndUserInfo("never-issued");
		idle();
		assertEquals("提取用户信息失败", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, Engine.heard.size());
	}

	@Test
	public void payAnswersReadApart() {
		// Cancel (-1) and failure (1) are reported at once, without idling, with flags false and
		// true. Success (0) only appears after idle, so it goes through the main looper.
		Mobile360PayCallback callback = new Mobile360PayCallback(handle);
		callback.onFinished("{\"error_code\":-1}");
		assertTrue(lastHeard().endsWith(" 支付取消 false"));
		callback.onFinished("{\"error_code\":1}");
		assertTrue(lastHeard().endsWith(" 支付失败 true"));
		callback.onFinished("{\"error_code\":0}");
		idle();
		assertTrue(lastHeard().startsWith("success "));
	}
}
