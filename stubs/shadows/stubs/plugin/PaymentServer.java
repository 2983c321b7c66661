/*
 * Stand-in for the plug-in's payment server, a billing server that is not rebuilt here. It serves
 * on 127.0.0.1: a GET answers the warning dictionary, a POST the opcode that Tools sends, computed
 * from the request. Pay (340004) checks the card's password and answers unpaid; only a test may
 * set paid. The SMS that 640004 would send is kept in lastSms.
 */
package stubs.plugin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;

public class PaymentServer implements HttpHandler {
	public static final int PASSWORD_TYPE = 1;
	public static boolean paid;

	static final String DICTIONARY = "<?xml version=\"1.0\" encoding=\"utf-8\"?><items>"
			+ "<item code=\"2P1002\"><title>验证码错误</title><message>短信验证码不正确，请重新输入</message><handler>0</handler></item>"
			+ "<item code=\"2P3002\"><title>未绑定银行卡</title><message>请先绑定一张银行卡</message><handler>1</handler></item>"
			+ "<item code=\"2P4002\"><title>密码错误</title><message>银行卡密码不正确</message><handler>0</handler></item>"
			+ "</items>";

	private final HttpServer server;
	private final List<String[]> cards = new ArrayList<String[]>();
	private String smsCode;
	public String lastSms;

	public PaymentServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/FS/servlet/AppReqServlet";
	}

	public void stop() {
		server.stop(0);
	}

	/** Binds a card to a user id; its index is its place in the list. */
	public void bindCard(String userId, String cardNum, String password) {
		cards.add(new String[] {userId, cardNum, password});
	}

	public void handle(HttpExchange exchange) throws IOException {
		String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String reply;
		try {
			reply = "GET".equals(exchange.getRequestMethod()) ? DICTIONARY : answer(new JSONObject(request)).toString();
		} catch (JSONException e) {
			reply = "请求格式错误";
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private JSONObject answer(JSONObject request) throws JSONException {
		switch (request.getString("opcode")) {
		case "290004":
			return result("000000", "成功").put("paymethod", "1").put("paychannel", "01").put("paypalmsmssend", "1")
					.put("banksmssend", "0").put("signflag", "1".equals(request.getString("signstate")) ? "1" : "0");
		case "640004":
			String phone = request.getString("phone");
			if (!phone.matches("\\d{11}")) {
				return result("2P1001", "手机号码错误");
			}
			smsCode = String.format("%06d", new Random().nextInt(1000000));
			lastSms = phone + ":" + smsCode;
			return result("000000", "成功").put("phonemask", phone.substring(0, 3) + "****" + phone.substring(7));
		case "660004":
			boolean right = smsCode != null && smsCode.equals(request.getString("authcode"));
			return right ? result("000000", "成功") : result("2P1002", "验证码错误");
		case "282004":
			for (int i = 0; i < cards.size(); i++) {
				String[] card = cards.get(i);
				if (card[0].equals(request.getString("userid"))) {
					return result("000000", "成功").put("cardindex", String.valueOf(i)).put("banktype", "01").put("cardtype", "0")
							.put("cardnum", card[1].substring(0, 4) + "****" + card[1].substring(card[1].length() - 4))
							.put("cardstatus", "1").put("bankname", "测试银行").put("id", "").put("accname", "");
				}
			}
			return result("2P3002", "未绑定银行卡");
		case "340004":
			int index = Integer.parseInt(request.getString("cardindex"));
			if (index < 0 || index >= cards.size() || !cards.get(index)[2].equals(password(request.getString("cardpwd")))) {
				return result("2P4002", "密码错误");
			}
			return paid ? result("000000", "成功").put("bankserialno", Long.toString(System.nanoTime())) : result("2P4001", "支付未完成");
		default:
			return result("2P0001", "未知交易");
		}
	}

	private static String password(String base64) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, ShadowTools.key(PASSWORD_TYPE));
			return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private static JSONObject result(String tranResult, String resultInfo) throws JSONException {
		return new JSONObject().put("tranresult", tranResult).put("resultinfo", resultInfo);
	}
}
