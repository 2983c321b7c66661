/*
 * Native-backed helpers for a payment flow: a native library sends requests, Base64-encodes and
 * encrypts passwords, and the Java methods wrap those calls with input checks, dialogs and
 * Activity results. Each server operation sets an opcode on the caller's RequestParams, builds a
 * single-quoted JSON-like string, sends it through postRequest and parses the reply with org.json
 * into the caller's PayInfo. All five request methods return -10 when postRequest gives no usable
 * reply and -11 when the reply is not valid JSON or lacks a key; four return -1 when tranresult is
 * not "000000", payWithCard adds -3, and queryCardInfo has its own rule.
 */
package cn.alrovan.jar.game360.global;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.EditText;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import cn.alrovan.jar.game360.xml.ItemXmlHandler;
import cn.alrovan.jar.game360.xml.SslSocketFactory;

/**
 * 
 * @类功能说明 封装工具类
 * 
 */
public class Tools
{

	static {
		// Runs once, when Tools is first initialized; if the library cannot be loaded, an
		// UnsatisfiedLinkError stops the class from initializing.
		System.loadLibrary("alrovan_app_plugin_jar_360game"); // 引用库文件
	}

	/**
	 * Each native call takes a DialogItem whose data field the wrappers read back afterwards;
	 * fetchInitialData, postRequest and encodeBase64 use it only when the returned status is 0.
	 */
	private native int initialRequest(DialogItem item);

	private native int sendRequest(byte data[], DialogItem item);

	private native int getBase64(byte data[], int len, DialogItem item);

	private native int passwordEncrypt(byte data[], int type, DialogItem item);

	/**
	 * 根据资源名称和类型获取资源ID
	 * 
	 * @param type
	 *            1:id 2:layout 3:string 4:drawable 5:raw
	 * @return 资源ID
	 */
	public static int getResourceId(Context context, String name, int type)
	{
		// Maps the numeric type to a resource type name; any value outside 1 to 5 leaves defType
		// empty before the lookup by name in the app's own package.
		String defType = "";

		switch (type) {
			case 1:
				defType = "id";
				break;
			case 2:
				defType = "layout";
				break;
			case 3:
				defType = "string";
				break;
			case 4:
				defType = "drawable";
				break;
			case 5:
				defType = "raw";
				break;
		}
		return context.getResources().getIdentifier(name, defType, context.getPackageName());
	}

	/**
	 * 查询支付限额信息
	 */
	public int fetchPayConfig(Context context, RequestParams params, PayInfo payInfo)
	{
		// On "000000" this copies payMethod, payChannel, paypalMsmsSend, bankSmsSend and signFlag
		// into payInfo; a reply that lacks any of those keys returns -11 even though tranResult is
		// already stored.
		int result = 0;
		StringBuilder sb = new StringBuilder();

		// setOpcode changes the caller's params object, so after this call it carries this
		// request's opcode.
		params.setOpcode("290004");
		sb.append("{");
		sb.append("'opcode':'");
		sb.append(params.getOpcode());
		sb.append("','signstate':'");
		sb.append(params.getSignState());
		sb.append("'}");

		String stringRequest = sb.toString();
		String stringResponse = postRequest(context, stringRequest);

		// postRequest returns "" or the "请求失败!" text instead of throwing, so both mean there is no
		// usable reply and map to -10.
		if (stringResponse.equals("") || stringResponse.equals("请求失败!")) {
			return -10;
		}

		try {
			JSONObject serverResponse = new JSONObject(stringResponse);

			payInfo.setTranResult(serverResponse.getString("tranresult"));
			payInfo.setResultInfo(serverResponse.getString("resultinfo"));

			if (payInfo.getTranResult().equals("000000")) {
				payInfo.setPayMethod(serverResponse.getString("paymethod"));
				payInfo.setPayChannel(serverResponse.getString("paychannel"));
				payInfo.setPaypalMsmsSend(serverResponse.getString("paypalmsmssend"));
				payInfo.setBankSmsSend(serverResponse.getString("banksmssend"));
				payInfo.setSignFlag(serverResponse.getString("signflag"));
			}
			else {
				result = -1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = -11;
		}

		return result;
	}

	/**
	 * 发送短信验证码
	 * 
	 * @param context应用上下文
	 *            ,params:发送验证码请求参数
	 *            ,payInfo:通信服务器传回数据
	 * @return 成功返回0
	 */
	public int sendSmsCode(Context context, RequestParams params, PayInfo payInfo, EditText edit)
	{
		int result = 0;
		StringBuilder sb = new StringBuilder();

		// Sends the phone number and the paypalMsmsSend value from params; on "000000" only
		// phoneMask is stored in payInfo.
		params.setOpcode("640004");
		sb.append("{");
		sb.append("'opcode':'");
		sb.append(params.getOpcode());
		sb.append("','phone':'");
		sb.append(params.getPhone());
		sb.append("','paypalmsmssend':'");
		sb.append(params.getPaypalMsmsSend());
		sb.append("'}");

		String stringRequest = sb.toString();
		String stringResponse = postRequest(context, stringRequest);

		if (stringResponse.equals("") || stringResponse.equals("请求失败!")) {
			return -10;
		}
		try {
			JSONObject serverResponse = new JSONObject(stringResponse);

			payInfo.setTranResult(serverResponse.getString("tranresult"));
			payInfo.setResultInfo(serverResponse.getString("resultinfo"));

			if (payInfo.getTranResult().equals("000000")) {
				payInfo.setPhoneMask(serverResponse.getString("phonemask"));
			}
			else {
				result = -1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = -11;
		}

		return result;
	}

	/**
	 * 根据数据类型验证输入信息的正确性
	 * 
	 * @param str待验证的信息,type:数据类型
	 * @return 正确返回0，失败返回-1
	 */
	public int validateByType(String str, int type)
	{
		// Dispatches by type: 0 is an ID card, 1 a phone number, 4 a bank card; null input and any
		// other type return -1 without a check.
		int result = -1;

		if (str == null) {
			return result;
		}

		switch (type) {
			case 0:
				result = validateIdCard(str);
				break;
			case 1:
				result = validatePhone(str);
				break;
			case 4:
				result = validateBankCard(str);
				break;
		}
		return result;
	}

	/**
	 * 验证身份证的正确性
	 * 
	 * @param idCard
	 *            待验证的身份证
	 * @return 正确返回0，失败返回-1
	 */
	private int validateIdCard(String idCard)
	{
		String checkCodes[] =
		{
			"1", "0", "x", "9", "8", "7", "6", "5", "4", "3", "2"
		};

		String weights[] =
		{
			"7", "9", "10", "5", "8", "4", "2", "1", "6", "3", "7", "9", "10", "5", "8", "4", "2"
		};

		// Builds the first 17 characters as c: an 18-character input keeps its first 17, and a
		// 15-character one is widened by inserting "19" after the six-digit prefix, e.g.
		// "110105491231002" becomes "11010519491231002".
		int length = idCard.length();
		String c = "";
		String str = "";

		if (length != 15 && length != 18) {
			return -1;
		}

		if (length == 18) {
			c = idCard.substring(0, 17);
		}
		else if (length == 15) {
			c = idCard.substring(0, 6);
			c = c + "19";
			c = c + idCard.substring(6, 15);
		}
		if (isDigits(c) == false) {
			return -1;
		}

		// The weighted sum of the 17 digits, mod 11, picks the check character; for
		// "11010519491231002" the sum is 167, 167 % 11 = 2, and checkCodes[2] is "x", giving
		// "11010519491231002x".
		int p = 0;
		for (int i = 0; i < 17; i++) {
			p = p + Integer.parseInt(String.valueOf(c.charAt(i))) * Integer.parseInt(weights[i]);
		}

		int l = p % 11;

		str = checkCodes[l];
		str = c + str;

		// An 18-character input must equal the rebuilt string exactly, so its check letter must be
		// a lowercase x; a 15-character input skips this and is judged only by the pattern.
		if (length == 18) {
			if (str.equals(idCard) == false) {
				return -1;
			}
		}

		// The pattern is matched against the widened form, so a 15-digit number is checked as its
		// 18-digit equivalent; it also checks the leading two digits, month, day and February 29 in
		// leap years.
		Pattern idNumPattern = Pattern.compile("^((1[1-5])|(2[1-3])|(3[1-7])|(4[1-6])|(5[0-4])|(6[1-5])|71|(8[12])|91)\\d{4}"
		        + "(((19|20)\\d{2}(0[13-9]|1[012])(0[1-9]|[12]\\d|30))|((19|20)\\d{2}" + "(0[13578]|1[02])31)|((19|20)\\d{2}02(0[1-9]|1\\d|2[0-8]))|"
		        + "((((19|20)([13579][26]|[2468][048]|0[48]))|2000)0229))\\d{3}" + "(\\d|x)?$");

		Matcher idNumMatcher = idNumPattern.matcher(str);
		if (idNumMatcher.matches()) {
			return 0;
		}
		else {
			return -1;
		}
	}

	/**
	 * 验证手机号码的正确性
	 * 
	 * @param phone待验证的手机号码
	 * @return 正确返回0，失败返回-1
	 */
	public int validatePhone(String phone)
	{
		// Allows an optional +86 or 86 prefix, then 11 digits starting 13, 15 or 18; matches()
		// needs the whole string, so "+8613812345678" passes while "14712345678" or input with
		// spaces fails.
		String phoneRegex = "(\\+86|86)?((13[0-9]\\d{8})|(15[0-9]\\d{8})|(18[0-9]\\d{8}))";
		Pattern p = Pattern.compile(phoneRegex);
		Matcher rm = p.matcher(phone);
		if (rm.matches())
			return 0;
		else
			return -1;
	}

	/**
	 * 验证银行卡的正确性
	 * 
	 * @param bank待验证的银行卡号
	 * @return 正确返回0，失败返回-1
	 */
	public int validateBankCard(String bank)
	{
		// Checks length and digits only: 12 to 19 digits, nothing more.
		Pattern bankPattern = Pattern.compile("\\d{12,19}");
		Matcher bankMatcher = bankPattern.matcher(bank);

		if (bankMatcher.matches()) {
			return 0;
		}
		else {
			return -1;
		}
	}

	/**
	 * 判断是否是数字
	 * 
	 * @param number
	 *            待判断字符串
	 * @return 若是数字返回true
	 */
	private static boolean isDigits(String number)
	{
		// The * quantifier also accepts the empty string; the only caller here passes 17
		// characters.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(number);

		if (isNum.matches()) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * 结束支付，showTip为true时先弹出确认放弃的提示框
	 */
	public void finishPayment(Context context, boolean showTip, int resultCode)
	{
		// Both branches need context to be an Activity. With showTip, the still-empty bundle and
		// intent go to the confirm button's listener and are filled only if the user confirms; the
		// other button's listener does nothing, so the Activity stays open.
		Intent intent = new Intent();

		Bundle bundle = new Bundle();

		if (showTip) {
			new AlertDialog.Builder(context).setTitle("安全支付").setMessage("操作尚未完成，确定放弃？").setNegativeButton("确定", new CancelPayClickListener(this, bundle, intent,
			        context, resultCode)).setPositiveButton("取消", new CancelClickListener(this)).create().show();
		}
		else {
			// Without the prompt, the result carries back=10 and authcode=true before the Activity
			// finishes.
			bundle.putInt("back", 10);
			bundle.putBoolean("authcode", true);
			intent.putExtras(bundle);
			((Activity) context).setResult(resultCode, intent);
			((Activity) context).finish();
		}
	}

	/**
	 * 显示dialog模式提示，如果finish为true，结束PP安全支付
	 * 
	 * @param context
	 *            应用上下文，title:提示框标题 ，message:提示信息，finish:是否结束PP安全支付
	 */
	public void showAlertDialog(Context context, String title, String message, boolean finishActivity)
	{
		// setCancelable(false) stops back-key and outside-touch dismissal and BackKeyListener
		// consumes the search key, so the dialog closes through its button; with finishActivity
		// set, that button also ends the Activity with result -2.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setNeutralButton("确定", new FinishClickListener(this, finishActivity, message, context))
		        .setOnKeyListener(new BackKeyListener(this)).setCancelable(false).create().show();
	}

	/**
	 * 查询网络状态
	 * 
	 * @param context
	 *            应用上下文
	 * @return 若网络可用返回true
	 */
	public boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this is null, which counts as unavailable.
		NetworkInfo info = conMan.getActiveNetworkInfo();
		if (info != null) {

			return info.isAvailable();
		}
		else {
			return false;
		}
	}

	/**
	 * 查询PP警告字典
	 * 
	 * @param context
	 *            . 应用上下文
	 * @param code
	 *            . 错误代码
	 * @param items
	 *            . 警告字典条目
	 * @param payInfo
	 *            上报警告信息
	 * @return 若查找成功返回true
	 */
	public boolean findItem(Context context, String code, ArrayList items, PayInfo payInfo)
	{
		// Linear scan that stops at the first DialogItem whose code equals the argument; every
		// element must be a DialogItem with a non-null code, and payInfo stays unchanged when
		// nothing matches.
		boolean result = false;
		for (int i = 0; i < items.size(); i++) {
			if (((DialogItem) items.get(i)).code.equals(code)) {
				payInfo.title = ((DialogItem) items.get(i)).title;
				payInfo.message = ((DialogItem) items.get(i)).message;
				payInfo.handler = ((DialogItem) items.get(i)).handler;
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 获取设备ID
	 * 
	 * @param context
	 *            应用上下文
	 * @return 当获取失败时返回全零字符串
	 */
	@SuppressWarnings("null")
	public String getDeviceId2(Context context)
	{
		String str = null;
		TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		str = tManager.getDeviceId();
		// A null or empty ID is replaced by a fixed fifteen-character fallback, so callers never
		// receive null; getSubscriberId2 below does the same.
		if (str == null || str.equals("")) {
			str = "000000000000000";
		}
		return str;
	}

	/**
	 * 获取手机卡标识码
	 * 
	 * @param context
	 *            应用上下文
	 * @return 当获取失败时返回全零字符串
	 */
	@SuppressWarnings("null")
	public String getSubscriberId2(Context context)
	{
		String str = null;
		TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		str = tManager.getSubscriberId();

		if (str == null || str.equals("")) {
			str = "000000000000000";
		}
		return str;
	}

	/**
	 * 创建支持http和https的HttpClient
	 */
	public HttpClient createHttpClient()
	{
		// Registers plain http on port 80 and https on 443 through SslSocketFactory, turns off
		// Expect: 100-continue and stale-connection checks, and sets 60-second limits for waiting
		// on the connection manager, connecting and reading.
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", SslSocketFactory.getSocketFactory(), 443));

		HttpParams params = new BasicHttpParams();
		params.setParameter("http.conn-manager.max-total", 30);
		params.setParameter("http.conn-manager.max-per-route", new ConnPerRouteBean(10));
		params.setParameter("http.protocol.expect-continue", false);
		params.setBooleanParameter("http.connection.stalecheck", false);
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		ConnManagerParams.setTimeout(params, 60000L);
		HttpConnectionParams.setConnectionTimeout(params, 60000);
		HttpConnectionParams.setSoTimeout(params, 60000);

		// SingleClientConnManager keeps a single connection, so the returned client handles one
		// request at a time; this method does not store the client anywhere.
		SingleClientConnManager manager = new SingleClientConnManager(params, registry);
		return new DefaultHttpClient(manager, params);
	}

	/**
	 * 获取设备类型
	 * 
	 * @param context
	 *            . 当前Activity
	 * @return 返回字符串
	 */
	public String getDeviceType(Context context)
	{
		// Estimates the diagonal in inches as the pixel diagonal over 160 * density: 1080x1920 at
		// density 3.0 gives about 2203 / 480 ≈ 4.6 and returns "02", while 800x1280 at density 1.0
		// gives about 1509 / 160 ≈ 9.4 and returns "12"; context must be an Activity.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

		double x = Math.pow(dm.widthPixels, 2);
		double y = Math.pow(dm.heightPixels, 2);
		double screenInches = Math.sqrt(x + y) / (160 * dm.density);

		if (screenInches > 6.0) {
			return "12";
		}
		else {
			return "02";
		}
	}

	/**
	 * 发起初始化请求
	 * 
	 * @return 服务器返回内容
	 */
	public String fetchInitialData()
	{
		DialogItem item = new DialogItem();
		item.data = new byte[] {};

		// Returns the "请求失败!" text for a non-zero status, the UTF-8 text of item.data on success,
		// and "" only if UTF-8 decoding is unsupported.
		int result = initialRequest(item);

		String resp = "请求失败!";

		if (result == 0) {
			try {
				resp = new String(item.data, "utf-8");
			} catch (UnsupportedEncodingException e) {
				resp = "";
				e.printStackTrace();
			}
		}

		return resp;
	}

	/**
	 * 向服务器发起请求
	 * 
	 * @param stringRequest 请求内容
	 * @return 服务器返回内容
	 */
	public String postRequest(Context context, String stringRequest)
	{
		DialogItem item = new DialogItem();
		// getBytes() encodes with the platform default charset, while the reply is decoded as
		// UTF-8.
		byte requestBytes[] = stringRequest.getBytes();

		item.data = new byte[] {};

		int result = sendRequest(requestBytes, item);

		String resp = "";

		if (result == 0) {
			try {
				resp = new String(item.data, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		else {
			// Statuses 7 and 28 give the "请求失败!" text and any other non-zero status gives ""; the
			// request methods map both to -10.
			switch (result) {
				case 7:
					resp = "请求失败!";
					break;
				case 28:
					resp = "请求失败!";
					break;
				default:
					resp = "";
			}
		}

		return resp;
	}

	/**
	 * 对传入信息进行base64编码
	 * 
	 * @param bytes
	 *            传入明文信息
	 * @return 返回base64编码后的信息
	 */
	public String encodeBase64(byte[] bytes)
	{
		DialogItem item = new DialogItem();
		item.data = new byte[] {};

		// A null array throws at bytes.length; a failed native call or a decoding problem yields
		// "", which payWithCard turns into -3.
		int result = getBase64(bytes, bytes.length, item);

		if (result == 0) {
			try {
				return new String(item.data, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return "";
	}

	/**
	 * 解析字典
	 * 
	 * @param data
	 *            . 缓存数据
	 * @return SAX解析字典
	 */
	public ArrayList parseItemXml(String data)
	{
		ItemXmlHandler itemXmlHandler = new ItemXmlHandler();

		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// ItemXmlHandler reads element names from localName, which only a namespace-aware parser fills.
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlReader = parser.getXMLReader();
			// 不加载外部实体
			xmlReader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId)
				{
					return new InputSource(new StringReader(""));
				}
			});
			xmlReader.setContentHandler(itemXmlHandler);
			xmlReader.parse(new InputSource(new StringReader(data)));
		} catch (Exception e) {
			// Any parse error is only printed, so the caller gets the items completed before the
			// failure, possibly none.
			e.printStackTrace();
		}

		return itemXmlHandler.getItems();
	}

	public int checkAuthCode(Context context, RequestParams params, PayInfo payInfo)
	{
		int result = 0;
		StringBuilder sb = new StringBuilder();

		// Sends the auth code from params and stores nothing beyond tranResult and resultInfo;
		// returns 0 only for "000000".
		params.setOpcode("660004");
		sb.append("{");
		sb.append("'opcode':'");
		sb.append(params.getOpcode());
		sb.append("','authcode':'");
		sb.append(params.getAuthCode());
		sb.append("'}");

		String stringRequest = sb.toString();
		String stringResponse = postRequest(context, stringRequest);

		if (stringResponse.equals("") || stringResponse.equals("请求失败!")) {
			return -10;
		}

		try {
			JSONObject serverResponse = new JSONObject(stringResponse);
			payInfo.setTranResult(serverResponse.getString("tranresult"));
			payInfo.setResultInfo(serverResponse.getString("resultinfo"));

			if (!payInfo.getTranResult().equals("000000")) {
				result = -1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = -11;
		}

		return result;
	}

	public int queryCardInfo(Context context, RequestParams params, PayInfo payInfo)
	{
		// Starts at -1 and becomes 0 in two cases: a "000000" reply whose cardstatus is "1", after
		// the card fields are copied, or a "2P3002" reply, which copies no card fields; "000000"
		// with another status stays -1. The phone number is sent under the key userid.
		int result = -1;
		StringBuilder sb = new StringBuilder();

		params.setOpcode("282004");
		sb.append("{");
		sb.append("'opcode':'");
		sb.append(params.getOpcode());
		sb.append("','userid':'");
		sb.append(params.getPhone());
		sb.append("'}");

		String stringRequest = sb.toString();
		String stringResponse = postRequest(context, stringRequest);

		if (stringResponse.equals("") || stringResponse.equals("请求失败!")) {
			return -10;
		}

		try {
			JSONObject serverResponse = new JSONObject(stringResponse);

			payInfo.setTranResult(serverResponse.getString("tranresult"));
			payInfo.setResultInfo(serverResponse.getString("resultinfo"));

			if (payInfo.getTranResult().equals("000000")) {
				payInfo.setCardIndex(serverResponse.getString("cardindex"));
				payInfo.setBankType(serverResponse.getString("banktype"));
				payInfo.setCardType(serverResponse.getString("cardtype"));
				payInfo.setCardNum(serverResponse.getString("cardnum"));
				payInfo.setCardStatus(serverResponse.getString("cardstatus"));
				payInfo.setBankName(serverResponse.getString("bankname"));
				payInfo.setIdNumber(serverResponse.getString("id"));
				payInfo.setAccName(serverResponse.getString("accname"));

				if (payInfo.getCardStatus().equals("1")) {
					result = 0;
				}
			}
			else if (payInfo.getTranResult().equals("2P3002")) {
				result = 0;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = -11;
		}

		return result;
	}

	public byte[] encryptPassword(byte[] data, int type)
	{
		DialogItem item = new DialogItem();
		item.data = new byte[] {};

		// The native status is ignored; the caller receives item.data, which starts as an empty
		// array.
		passwordEncrypt(data, type, item);
		return item.data;
	}

	public int payWithCard(Context context, RequestParams params, PayInfo payInfo)
	{
		int result = 0;
		StringBuilder sb = new StringBuilder();

		params.setOpcode("340004");

		// The card password is Base64-encoded natively before the request is built; an empty
		// result returns -3 before anything is sent.
		String encodedPwd = encodeBase64(params.getCardPwd());
		if (encodedPwd.equals("")) {
			return -3;
		}

		sb.append("{");
		sb.append("'opcode':'");
		sb.append(params.getOpcode());
		sb.append("','cardindex':'");
		sb.append(params.getCardIndex());
		sb.append("','cardpwd':'");
		sb.append(encodedPwd);
		sb.append("','cvn2':'");
		sb.append(params.getCvn2());
		sb.append("','date':'");
		sb.append(params.getDate());
		sb.append("','nextauth':'");
		sb.append(params.getNextAuth());
		sb.append("'}");

		String stringRequest = sb.toString();
		String stringResponse = postRequest(context, stringRequest);

		if (stringResponse.equals("") || stringResponse.equals("请求失败!")) {
			return -10;
		}

		try {
			JSONObject serverResponse = new JSONObject(stringResponse);

			payInfo.setTranResult(serverResponse.getString("tranresult"));
			payInfo.setResultInfo(serverResponse.getString("resultinfo"));

			if (payInfo.getTranResult().equals("000000")) {
				payInfo.setBankSerialNo(serverResponse.getString("bankserialno"));
			}
			else {
				result = -1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = -11;
		}

		return result;
	}
}
