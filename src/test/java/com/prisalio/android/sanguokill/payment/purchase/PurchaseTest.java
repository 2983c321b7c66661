/*
 * Tests how PurchaseManager picks handles from the visibleChannels bitmask. Several bits open a
 * PurchaseDialog list; one bit goes straight to the confirm AlertDialog. Confirming reports
 * "prepare" and then the outcome to Engine.heard under one order number. Declining reports
 * nothing. Each remaining channel bit maps to its own handle class.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import static com.prisalio.android.sanguokill.GameTesting.idle;
import static com.prisalio.android.sanguokill.GameTesting.lastHeard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import com.prisalio.android.sanguokill.GameTesting;
import com.prisalio.android.sanguokill.SanGuoKillActivity;
import com.upay.billing.UPay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.engine.Engine;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	/**
	 * Bit values 1, 128 and 32768.
	 */
	private static final int ALIPAY = 1, MOBILE360 = 1 << 7, XIAOCONG = 1 << 15;

	private SanGuoKillActivity activity;

	@Before
	public void startGame() {
		activity = GameTesting.startGame();
	}

	private PurchaseDialog openDialog(int visibleChannels, int productID, int nums) {
		PurchaseManager.openPayForChannel(visibleChannels, productID, nums);
		idle();
		return (PurchaseDialog) ShadowDialog.getLatestDialog();
	}

	private static String buttonText(PurchaseDialog dialog, int index) {
		return ((Button) dialog.getView(index, null, null)).getText().toString();
	}

	private static AlertDialog pick(PurchaseDialog dialog, int index) {
		dialog.getView(index, null, null).performClick();
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void answer(AlertDialog confirm, int which) {
		confirm.getButton(which).performClick();
		idle();
	}

	@Test
	public void severalChannelsListedThenConfirmedThenEngineTold() {
		PurchaseDialog dialog = openDialog(ALIPAY | MOBILE360 | XIAOCONG, 2, 3);
		assertEquals(3, dialog.getCount());
		assertEquals("支付宝", buttonText(dialog, 0));
		assertEquals("360支付", buttonText(dialog, 1));
		assertEquals("小葱支付", buttonText(dialog, 2));
		int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		// The list is 60% of the screen width; a 480-pixel screen gives (int) 288.0 = 288.
		assertEquals((int) (screenWidth * 0.6), dialog.getWindow().getAttributes().width);

		AlertDialog confirm = pick(dialog, 2);
		assertFalse(dialog.isShowing());
		// 3 units of product 2 total 18.0, so 6.0 each. Picking closes the list before the confirm
		// opens.
		assertEquals("是否购买武将礼包3份，总计18.0元", shadowOf(confirm).getMessage().toString());
		answer(confirm, DialogInterface.BUTTON_POSITIVE);

		// Exactly two lines: prepare first, then fail, both under the same order number.
		assertEquals(2, Engine.heard.size());
		String orderNo = Engine.heard.get(0).split(" ")[1];
		assertEquals("prepare " + orderNo + " " + XIAOCONG + " 2 3", Engine.heard.get(0));
		assertEquals("fail " + orderNo + " " + XIAOCONG + " 2 3 支付失败 true", lastHeard());
	}

	@Test
	public void singleChannelGoesStraightToConfirmAndNoPaysNothing() {
		// 1 << 9 alone gives no list: the latest dialog is already the confirm, 2 units at 2.0
		// each.
		PurchaseManager.openPayForChannel(1 << 9, 1, 2);
		idle();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertSame(confirm, ShadowDialog.getLatestDialog());
		assertEquals("是否购买元宝2份，总计4.0元", shadowOf(confirm).getMessage().toString());

		answer(confirm, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(confirm.isShowing());
		assertTrue(Engine.heard.isEmpty());
	}

	@Test
	public void orderNumberIsMadeOnceAndReportedOnce() {
		PurchaseHandle handle = PurchaseManager.getPurchaseHandle(new PurchaseInfo(XIAOCONG, 1, 1, 2f, "小葱支付", "元宝"));
		String orderNo = handle.generalOrderNo();
		// The order number has 15 characters and is made once. Later calls return it unchanged,
		// setOrderNo refuses to replace it, and the engine hears about it once.
		assertEquals(15, orderNo.length());
		assertEquals(orderNo, handle.generalOrderNo());
		assertFalse(handle.setOrderNo("other"));
		assertEquals(1, Engine.heard.size());
	}

	@Test
	public void eachOtherChannelLeadsToItsHandleAndFails() {
		String[] handles = {"NduoPruchaseHandle", "UPayPurchaseHandle", "AppchinaPurchaseHandle", "GfanPurchaseHandle",
				"MMPurchaseHandle", "WPayPurchaseHandle", null, "DuoKuPurchaseHandle", "DangLePurchaseHandle",
				"XiaoMiPurchaseHandle", "UniPayPurchaseHandle", "MMPurchaseHandle", "DianXinPurchaseHandle",
				"MMYouXiJiDiPurchaseHandle", "XiaoCongPayPurchaseHandle"};
		// Covers bits 1 to 15, with handles[bit - 1] naming the expected class. Bit 7 (360) is
		// skipped, and bits 5 and 12 both map to MMPurchaseHandle.
		for (int bit = 1; bit <= handles.length; bit++) {
			int channel = 1 << bit;
			if (handles[bit - 1] == null) {
				continue;
			}
			PurchaseInfo info = new PurchaseInfo(channel, 1, 2, 4f, "", "元宝");
			assertEquals(handles[bit - 1], PurchaseManager.getPurchaseHandle(info).getClass().getSimpleName());

			Engine.heard.clear();
			// Pairing each channel with Alipay forces the list, where Alipay is entry 0, so entry
			// 1 is the channel under test.
			answer(pick(openDialog(ALIPAY | channel, 1, 2), 1), DialogInterface.BUTTON_POSITIVE);
			String orderNo = Engine.heard.get(0).split(" ")[1];
			// The expected class name doubles as the assertion message, so a failure names the
			// channel.
			assertEquals(handles[bit - 1], "fail " + orderNo + " " + channel + " 1 2 支付失败 true", lastHeard());
		}
	}

	@Test
	public void paidChannelReachesTheEngineAsSuccess() {
		// UPay.paid is static and makes bit 1 << 2 (UPayPurchaseHandle) answer paid; the finally
		// block resets it for other tests.
		UPay.paid = true;
		try {
			answer(pick(openDialog(ALIPAY | 1 << 2, 3, 1), 1), DialogInterface.BUTTON_POSITIVE);
		} finally {
			UPay.paid = false;
		}
		String orderNo = Engine.heard.get(0).split(" ")[1];
		assertEquals("success " + orderNo + " " + (1 << 2) + " 3 1", lastHeard());
	}
}
