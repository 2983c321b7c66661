/*
 * Tests Alipay purchases (channel bit 1) against GamePayServer and the com.alipay.pay classes.
 * When the PartnerConfig keys are null, the handle first fetches them from the pay server under a
 * "请稍后" dialog. It then passes the signed order to MobileSecurePayer under a "正在支付" dialog.
 * Finally it reports to Engine.heard as "success …" or "fail <orderNo> <channel> <product> <nums>
 * <reason> <flag>". Setup installs the service package that MobileSecurePayHelper.detectMobile_sp
 * looks for.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import static com.prisalio.android.sanguokill.GameTesting.idle;
import static com.prisalio.android.sanguokill.GameTesting.lastHeard;
import static com.prisalio.android.sanguokill.GameTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.alipay.pay.MobileSecurePayHelper;
import com.alipay.pay.MobileSecurePayer;
import com.alipay.pay.PartnerConfig;
import com.prisalio.android.sanguokill.GameTesting;
import com.prisalio.android.sanguokill.SanGuoKillActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import stubs.engine.Engine;
import stubs.gameserver.GamePayServer;

@RunWith(RobolectricTestRunner.class)
public class AlipayTest {
	private GamePayServer server;
	private SanGuoKillActivity activity;

	@Before
	public void startGame() throws Exception {
		// The keys are statics, so each test nulls them to force the fetch; keys left over from an
		// earlier test would skip it, as keysAlreadySetSkipTheFetch shows.
		PartnerConfig.PARTNER = PartnerConfig.SELLER = PartnerConfig.RSA_PRIVATE = PartnerConfig.RSA_ALIPAY_PUBLIC = null;
		server = new GamePayServer();
		activity = GameTesting.startGame();
		PackageInfo service = new PackageInfo();
		service.packageName = MobileSecurePayHelper.SERVICE_PACKAGE;
		service.applicationInfo = new ApplicationInfo();
		service.applicationInfo.packageName = service.packageName;
		shadowOf(activity.getPackageManager()).installPackage(service);
	}

	@After
	public void stopServer() {
		// paidSigningKey is static; clearing it makes later tests get the unpaid 6001 answer
		// again.
		MobileSecurePayer.paidSigningKey = null;
		server.stop();
	}

	/**
	 * Pays on channel 1, product 2, 1 unit. It returns once the latest dialog is no longer
	 * showing, which is the end of the pay flow.
	 */
	private AlixpayPruchaseHandle payAndWait() throws InterruptedException {
		AlixpayPruchaseHandle handle = new AlixpayPruchaseHandle(new PurchaseInfo(1, 2, 1, 6f, "支付宝", "武将礼包"));
		handle.pay();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return handle;
	}

	/**
	 * Every shown dialog is cast to ProgressDialog, so this helper only suits flows that show
	 * nothing else.
	 */
	private static List<String> shownMessages() {
		List<String> messages = new ArrayList<String>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			messages.add(shadowOf((ProgressDialog) dialog).getMessage().toString());
		}
		return messages;
	}

	@Test
	public void keysFetchedOrderHandedToServiceWhichAnswersUnpaid() throws InterruptedException {
		// Bits 1 and 1 << 7 give a two-entry list, and entry 0 is Alipay.
		PurchaseManager.openPayForChannel(1 | 1 << 7, 2, 1);
		idle();
		((PurchaseDialog) ShadowDialog.getLatestDialog()).getView(0, null, null).performClick();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> lastHeard() != null && lastHeard().startsWith("fail"));

		assertNotNull(PartnerConfig.RSA_ALIPAY_PUBLIC);
		// The order number is the second word of the first line the engine heard ("prepare
		// <orderNo> …").
		String orderNo = Engine.heard.get(0).split(" ")[1];
		assertEquals("fail " + orderNo + " 1 2 1 支付失败 false", lastHeard());
	}

	@Test
	public void fetchDialogThenPayingDialogAndPaidOnlyWhenSignedByAlipay() throws Exception {
		// Signing with the server's Alipay private key produces a result that verifies against the
		// fetched RSA_ALIPAY_PUBLIC, so the flow reports success. A freshly generated 1024-bit key
		// fails that check and reports 验签失败.
		MobileSecurePayer.paidSigningKey = server.alipayPrivateKey;
		payAndWait();
		assertEquals(List.of("请稍后", "正在支付"), shownMessages());
		assertTrue(lastHeard().startsWith("success "));

		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		MobileSecurePayer.paidSigningKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
		payAndWait();
		assertTrue(lastHeard(), lastHeard().endsWith(" 验签失败 true"));
	}

	@Test
	public void keysAlreadySetSkipTheFetch() throws InterruptedException {
		// The first payment leaves the keys set. With the server stopped and the dialogs and heard
		// lines cleared, the second payment shows only "正在支付", which proves no fetch was
		// attempted.
		payAndWait();
		server.stop();
		ShadowDialog.reset();
		Engine.heard.clear();

		payAndWait();
		assertEquals(List.of("正在支付"), shownMessages());
		assertTrue(lastHeard().endsWith(" 支付失败 false"));
	}

	@Test
	public void payServerDownEndsInFail() throws InterruptedException {
		// With the pay server down, PARTNER stays null and the purchase ends in fail with flag
		// true.
		server.stop();
		payAndWait();
		assertNull(PartnerConfig.PARTNER);
		assertTrue(lastHeard().startsWith("fail ") && lastHeard().endsWith(" 支付失败 true"));
	}

	@Test
	public void serviceAppMissingPaysNothing() throws InterruptedException {
		// Without the service app, the keys are still fetched (PARTNER is set), but the engine is
		// told nothing, not even prepare.
		shadowOf(activity.getPackageManager()).deletePackage(MobileSecurePayHelper.SERVICE_PACKAGE);
		payAndWait();
		assertNotNull(PartnerConfig.PARTNER);
		assertEquals(List.of("请稍后"), shownMessages());
		assertTrue(Engine.heard.isEmpty());
	}
}
