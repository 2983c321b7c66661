/*
 * The payment plug-in's example: starts the payment server stand-in, points Config at it and calls
 * each part of the library once, under Robolectric.
 * Run: mvn -q test -Dtest=PluginExample
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import cn.alrovan.jar.game360.global.Config;
import cn.alrovan.jar.game360.global.PayInfo;
import cn.alrovan.jar.game360.global.RequestParams;
import cn.alrovan.jar.game360.global.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import stubs.plugin.PaymentServer;

@RunWith(RobolectricTestRunner.class)
public class PluginExample {
	@Test
	public void run() throws Exception {
		PaymentServer server = new PaymentServer();
		// Points the static Config.serverUrl at this local server before any Tools call is made.
		Config.serverUrl = server.url();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Tools tools = new Tools();
		PayInfo payInfo = new PayInfo();
		RequestParams params = new RequestParams();

		// The text from fetchInitialData is parsed into a list of items. findItem then looks up
		// code 2P3002 in that list and copies its title and message into payInfo.
		ArrayList items = tools.parseItemXml(tools.fetchInitialData());
		tools.findItem(activity, "2P3002", items, payInfo);
		System.out.println("dictionary: " + items.size() + " items; 2P3002 is " + payInfo.title + ": " + payInfo.message);

		System.out.println("ID card 11010519491231002x: " + tools.validateByType("11010519491231002x", 0)
				+ ", phone 13812345678: " + tools.validatePhone("13812345678")
				+ ", bank card 6222021234567890: " + tools.validateBankCard("6222021234567890"));

		// The sign state is set before fetchPayConfig. ToolsTest expects sign flag 1 back for
		// state 1.
		params.setSignState("1");
		System.out.println("pay config: " + tools.fetchPayConfig(activity, params, payInfo) + ", sign flag " + payInfo.getSignFlag());
		params.setPhone("13812345678");
		// The last argument is null, as in ToolsTest. The code that was sent can then be read from
		// server.lastSms.
		System.out.println("SMS code sent: " + tools.sendSmsCode(activity, params, payInfo, null) + "; the phone got " + server.lastSms);
		// The code is the text after the first colon. If lastSms had no colon, split would give
		// one element and index 1 would throw.
		params.setAuthCode(server.lastSms.split(":")[1]);
		System.out.println("SMS code checked: " + tools.checkAuthCode(activity, params, payInfo));

		// The card must be bound before the query. Without it, ToolsTest shows queryCardInfo still
		// returning 0, but with code 2P3002 and a null card number.
		server.bindCard("13812345678", "6222021234567890", "123456");
		System.out.println("card query: " + tools.queryCardInfo(activity, params, payInfo) + ", card " + payInfo.getCardNum());
		params.setCardIndex(payInfo.getCardIndex());
		// The password is encrypted with the type PaymentServer exposes, as ToolsTest does. A
		// different password gives code 2P4002.
		params.setCardPwd(tools.encryptPassword("123456".getBytes(), PaymentServer.PASSWORD_TYPE));
		// PaymentServer.paid is left false here, so ToolsTest's results suggest -1 with code
		// 2P4001 is what gets printed.
		System.out.println("pay with card: " + tools.payWithCard(activity, params, payInfo) + ", " + payInfo.getTranResult() + " " + payInfo.getResultInfo());

		tools.showAlertDialog(activity, "提示", payInfo.getResultInfo(), false);
		// With false as the last argument, pressing the neutral button closes the dialog without
		// finishing the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		tools.finishPayment(activity, true, Activity.RESULT_CANCELED);
		// On finishPayment's tip dialog, the negative button is the one that finishes. Idling the
		// main looper lets the posted finish and result take effect before they are read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("payment finished: " + activity.isFinishing() + ", " + shadowOf(activity).getResultIntent().getStringExtra("failed"));

		System.out.println("layout id: " + Tools.getResourceId(activity, "layout_buy_dialog", 2)
				+ ", network: " + tools.isNetworkAvailable(activity) + ", device type: " + tools.getDeviceType(activity));
		// READ_PHONE_STATE is granted before the device and subscriber id calls, which read
		// telephony data.
		shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		System.out.println("device id: " + tools.getDeviceId2(activity) + ", subscriber id: " + tools.getSubscriberId2(activity));
		System.out.println("HTTP client: " + tools.createHttpClient().execute(new org.apache.http.client.methods.HttpGet(server.url())).getStatusLine());
		server.stop();
	}
}
