/*
 * Stand-in for the game's pay server, a game's server that is not rebuilt here. It serves on
 * 127.0.0.1 and is reached as the JVM's HTTP proxy, so the URLs in the code stay as they are.
 * getRsaKey.action answers a partner, a seller, the game's RSA private key and Alipay's RSA public
 * key, from key pairs that it generates; alipayPrivateKey is the half that the Alipay service
 * stand-in signs with when a test sets it to paid.
 */
package stubs.gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

public class GamePayServer {
	private final HttpServer server;
	public final String alipayPrivateKey;
	private final String keys;

	public GamePayServer() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair game = generator.generateKeyPair();
		KeyPair alipay = generator.generateKeyPair();
		Base64.Encoder base64 = Base64.getEncoder();
		alipayPrivateKey = base64.encodeToString(alipay.getPrivate().getEncoded());
		keys = "{\"partner\":\"2088" + System.nanoTime() % 1000000000000L + "\",\"seller\":\"pay@sanguokill.example\","
				+ "\"rsa_private\":\"" + base64.encodeToString(game.getPrivate().getEncoded()) + "\","
				+ "\"rsa_alipay_public\":\"" + base64.encodeToString(alipay.getPublic().getEncoded()) + "\"}";

		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game/alipay/getRsaKey.action", this::answerKeys);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	private void answerKeys(HttpExchange exchange) throws IOException {
		byte[] bytes = keys.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	public void stop() {
		server.stop(0);
	}
}
