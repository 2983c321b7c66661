/*
 * Static, reassignable settings shared across the process: an HTTP client slot, the server
 * address, merchant and session identifiers, and integer counters that start at zero.
 */
package cn.alrovan.jar.game360.global;

import org.apache.http.client.HttpClient;

public class Config
{

	public static HttpClient httpClient;

	public static String serverUrl = "https://www.payservice.example/FS/servlet/AppReqServlet";

	public static String merchantId = "YOUR_MERCHANT_ID";

	public static String sessionId = "";

	public static String deviceId = "";

	public static String token = "";

	public static int retryCount = 0;

	public static int stage = 0;

	public static int state = 0;

}
