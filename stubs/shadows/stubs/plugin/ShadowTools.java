/*
 * Replacement for the plug-in's native library alrovan_app_plugin_jar_360game, which can't be had
 * here: a Robolectric shadow of Tools' four native methods that does their work in Java.
 * initialRequest GETs the warning dictionary from Config.serverUrl; sendRequest POSTs the request
 * there; both put the reply in item.data and return 0, or 7 when the server can't be reached, 28
 * on a time-out and 56 on another failure, as the native library's HTTP codes do. passwordEncrypt
 * is AES with the key that its type picks (key(type)), which the payment server uses to undo it.
 */
package stubs.plugin;

import cn.alrovan.jar.game360.global.Config;
import cn.alrovan.jar.game360.global.DialogItem;
import cn.alrovan.jar.game360.global.Tools;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@Implements(Tools.class)
public class ShadowTools {
	private static final int TIMEOUT_MILLIS = 30000;

	@Implementation
	protected int initialRequest(DialogItem item) {
		return exchange(null, item);
	}

	@Implementation
	protected int sendRequest(byte[] data, DialogItem item) {
		return exchange(data, item);
	}

	@Implementation
	protected int getBase64(byte[] data, int len, DialogItem item) {
		if (len <= 0 || len > data.length) {
			return -1;
		}
		item.data = Base64.getEncoder().encode(Arrays.copyOf(data, len));
		return 0;
	}

	@Implementation
	protected int passwordEncrypt(byte[] data, int type, DialogItem item) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key(type));
			item.data = cipher.doFinal(data);
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}

	/** The AES key for an encryption type, shared with the payment server. */
	public static SecretKeySpec key(int type) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(("alrovan-key-" + type).getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
	}

	private static int exchange(byte[] request, DialogItem item) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(Config.serverUrl).openConnection();
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			if (request != null) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(request);
				out.close();
			}
			item.data = connection.getInputStream().readAllBytes();
			return 0;
		} catch (ConnectException e) {
			return 7;
		} catch (SocketTimeoutException e) {
			return 28;
		} catch (IOException e) {
			return 56;
		}
	}
}
