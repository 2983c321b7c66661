/*
 * Tests Tools against a local PaymentServer under Robolectric. Before each test a new server is
 * started, Config.serverUrl is pointed at it and an Activity is built. After each test the static
 * PaymentServer.paid flag is reset and the server stopped, so no state carries over. The tests
 * cover the warning dictionary; the ID card, phone and bank card checks; the chain from pay config
 * through SMS code, card query and card payment; error codes when the server refuses or is gone;
 * the finishing dialogs; and the resource, network, device and HTTP client helpers.
 */
package cn.alrovan.jar.game360.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.prisalio.android.sanguokill.R;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import stubs.plugin.PaymentServer;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	/**
	 * JUnit creates a new test instance for each test method, so these objects start empty in
	 * every test.
	 */
	private final Tools tools = new Tools();
	private final PayInfo payInfo = new PayInfo();
	private final RequestParams params = new RequestParams();
	private PaymentServer server;
	private Activity activity;

	@Before
	public void startServer() throws Exception {
		server = new PaymentServer();
		Config.serverUrl = server.url();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopServer() {
		// paid is static, so it must be reset here. Otherwise a test that sets it would let later
		// payWithCard calls succeed.
		PaymentServer.paid = false;
		server.stop();
	}

	@Test
	public void warningDictionaryFetchedParsedAndLookedUp() {
		ArrayList items = tools.parseItemXml(tools.fetchInitialData());
		// The server's dictionary holds three items, one of them with code 2P3002.
		assertEquals(3, items.size());
		assertTrue(tools.findItem(activity, "2P3002", items, payInfo));
		assertEquals("未绑定银行卡", payInfo.title);
		assertEquals("请先绑定一张银行卡", payInfo.message);
		assertEquals("1", payInfo.handler);

		// A miss returns false and leaves the earlier hit's fields in payInfo untouched.
		assertFalse(tools.findItem(activity, "9X9999", items, payInfo));
		assertEquals("未绑定银行卡", payInfo.title);

		// Entities are decoded and the title is trimmed: " 银行 &amp; 卡 " becomes "银行 & 卡".
		items = tools.parseItemXml("<items><item code=\"1\"><title> 银行 &amp; 卡 </title></item></items>");
		assertEquals("银行 & 卡", ((DialogItem) items.get(0)).title);
	}

	@Test
	public void idCardChecksumLengthsAndLeapDay() {
		// Type 0 is an ID card number. A lower-case x check character passes, while a different
		// last digit or an upper-case X fails.
		assertEquals(0, tools.validateByType("11010519491231002x", 0));
		assertEquals(-1, tools.validateByType("110105194912310021", 0));
		assertEquals(-1, tools.validateByType("11010519491231002X", 0));
		// The 15-digit form has a two-digit year and no check character. Month 13 fails, and 16
		// digits fail.
		assertEquals(0, tools.validateByType("110105491231002", 0));
		assertEquals(-1, tools.validateByType("110105491331002", 0));
		assertEquals(-1, tools.validateByType("1101054912310021", 0));
		// Feb 29 is expected to pass for 2000 and 1988 and to fail for 2001 and 1900, as in the
		// Gregorian rule where a century year must divide by 400.
		assertEquals(0, tools.validateByType("110105200002290013", 0));
		assertEquals(0, tools.validateByType("110105198802290011", 0));
		assertEquals(-1, tools.validateByType("110105200102290010", 0));
		assertEquals(-1, tools.validateByType("110105190002290017", 0));
	}

	@Test
	public void phoneAndBankCardChecks() {
		// Type 1 is a phone number. A +86 or 86 prefix is accepted, while a number starting 147
		// and a 10-digit number are rejected.
		assertEquals(0, tools.validateByType("13812345678", 1));
		assertEquals(0, tools.validateByType("+8615812345678", 1));
		assertEquals(0, tools.validatePhone("8618812345678"));
		assertEquals(-1, tools.validatePhone("14712345678"));
		assertEquals(-1, tools.validatePhone("1381234567"));
		// Type 4 accepts this 12-digit number. validateBankCard passes 19 digits and rejects 11
		// digits, 20 digits and numbers containing spaces.
		assertEquals(0, tools.validateByType("622202123456", 4));
		assertEquals(0, tools.validateBankCard("6222021234567890123"));
		assertEquals(-1, tools.validateBankCard("62220212345"));
		assertEquals(-1, tools.validateBankCard("62220212345678901234"));
		assertEquals(-1, tools.validateBankCard("6222 0212 3456 7890"));
		// Type 2 rejects a phone number, and a null value gives -1 rather than throwing.
		assertEquals(-1, tools.validateByType("13812345678", 2));
		assertEquals(-1, tools.validateByType(null, 1));
	}

	@Test
	public void payConfigSmsCardAndPayAnswersFillPayInfo() {
		params.setSignState("1");
		assertEquals(0, tools.fetchPayConfig(activity, params, payInfo));
		assertEquals("1", payInfo.getSignFlag());

		params.setPhone("13812345678");
		assertEquals(0, tools.sendSmsCode(activity, params, payInfo, null));
		// The phone number is masked by keeping the first three and last four digits: 13812345678
		// becomes 138****5678.
		assertEquals("138****5678", payInfo.phoneMask);
		// The code the server sent is read back from lastSms and echoed to checkAuthCode.
		params.setAuthCode(server.lastSms.split(":")[1]);
		assertEquals(0, tools.checkAuthCode(activity, params, payInfo));

		server.bindCard("13812345678", "6222021234567890", "123456");
		assertEquals(0, tools.queryCardInfo(activity, params, payInfo));
		// The card number keeps its first four and last four digits: 6222021234567890 becomes
		// 6222****7890.
		assertEquals("6222****7890", payInfo.getCardNum());

		params.setCardIndex(payInfo.getCardIndex());
		params.setCardPwd(tools.encryptPassword("123456".getBytes(), PaymentServer.PASSWORD_TYPE));
		// With paid false the server answers 2P4001 and payWithCard gives -1. Setting the static
		// flag turns the same call into code 000000 with a bank serial number.
		assertEquals(-1, tools.payWithCard(activity, params, payInfo));
		assertEquals("2P4001", payInfo.getTranResult());
		PaymentServer.paid = true;
		assertEquals(0, tools.payWithCard(activity, params, payInfo));
		assertEquals("000000", payInfo.getTranResult());
		assertTrue(payInfo.bankSerialNo.length() > 0);

		params.setCardPwd(tools.encryptPassword("654321".getBytes(), PaymentServer.PASSWORD_TYPE));
		// Changing the password to 654321 gives code 2P4002 and -1.
		assertEquals(-1, tools.payWithCard(activity, params, payInfo));
		assertEquals("2P4002", payInfo.getTranResult());
	}

	@Test
	public void serverAnswersThatAreNotSuccess() {
		params.setAuthCode("000000");
		// A wrong auth code gives -1.
		assertEquals(-1, tools.checkAuthCode(activity, params, payInfo));
		params.setPhone("13812345678");
		// Without a bound card the query itself returns 0, but carries code 2P3002 and leaves the
		// card number null.
		assertEquals(0, tools.queryCardInfo(activity, params, payInfo));
		assertEquals("2P3002", payInfo.getTranResult());
		assertNull(payInfo.getCardNum());

		params.setPhone("138'12345678");
		// A quote character in the phone number makes sendSmsCode return -11.
		assertEquals(-11, tools.sendSmsCode(activity, params, payInfo, null));

		params.setCardPwd(new byte[0]);
		server.stop();
		// With the server stopped, payWithCard gives -3, fetchPayConfig gives -10, and
		// fetchInitialData returns the text 请求失败! instead of data.
		assertEquals(-3, tools.payWithCard(activity, params, payInfo));
		assertEquals(-10, tools.fetchPayConfig(activity, params, payInfo));
		assertEquals("请求失败!", tools.fetchInitialData());
	}

	@Test
	public void finishPaymentWithAndWithoutTip() {
		// Without a tip the activity finishes at once with the given result code, and the result
		// intent carries back = 10 and authcode = true.
		tools.finishPayment(activity, false, 5);
		assertTrue(activity.isFinishing());
		assertEquals(5, shadowOf(activity).getResultCode());
		assertEquals(10, shadowOf(activity).getResultIntent().getIntExtra("back", 0));
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("authcode", false));

		Activity tipped = Robolectric.buildActivity(Activity.class).setup().get();
		tools.finishPayment(tipped, true, 6);
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button of the tip leaves the activity open. The looper is idled so anything
		// the click posted has run before isFinishing is checked.
		tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(tipped.isFinishing());
		tools.finishPayment(tipped, true, 6);
		// The negative button finishes the activity with the given code and the failed extra
		// 取消PP支付！.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tipped.isFinishing());
		assertEquals(6, shadowOf(tipped).getResultCode());
		assertEquals("取消PP支付！", shadowOf(tipped).getResultIntent().getStringExtra("failed"));
	}

	@Test
	public void alertDialogFinishesOnlyWhenAsked() {
		tools.showAlertDialog(activity, "提示", "卡号有误", false);
		// With false, the neutral button only closes the dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		tools.showAlertDialog(activity, "提示", "支付失败", true);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// With true, the dialog cannot be cancelled. Its button then finishes the activity with
		// code -2 and the message as the failed extra.
		assertFalse(shadowOf(alert).isCancelable());
		alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals(-2, shadowOf(activity).getResultCode());
		assertEquals("支付失败", shadowOf(activity).getResultIntent().getStringExtra("failed"));
	}

	@Test
	public void deviceAndNetwork() throws Exception {
		// Type 1 looks up ids and type 2 looks up layouts. An unknown type such as 9 yields 0.
		assertEquals(R.id.listView, Tools.getResourceId(activity, "listView", 1));
		assertEquals(R.layout.layout_buy_dialog, Tools.getResourceId(activity, "layout_buy_dialog", 2));
		assertEquals(0, Tools.getResourceId(activity, "listView", 9));

		assertTrue(tools.isNetworkAvailable(activity));
		// Setting a null active network makes isNetworkAvailable false.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(tools.isNetworkAvailable(activity));

		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("861234567890123");
		assertEquals("861234567890123", tools.getDeviceId2(activity));
		shadowOf(telephony).setSubscriberId(null);
		// A null subscriber id is reported as fifteen zeros.
		assertEquals("000000000000000", tools.getSubscriberId2(activity));
		// The test expects device type 02 for the default Robolectric device.
		assertEquals("02", tools.getDeviceType(activity));

		HttpClient client = tools.createHttpClient();
		HttpResponse response = client.execute(new HttpGet(server.url()));
		assertEquals(200, response.getStatusLine().getStatusCode());
		// The https scheme's factory must be layered, which HttpClient's SSLSocketFactory,
		// returned through SslSocketFactory, is.
		assertTrue(client.getConnectionManager().getSchemeRegistry().getScheme("https").getSocketFactory() instanceof LayeredSocketFactory);
	}
}
