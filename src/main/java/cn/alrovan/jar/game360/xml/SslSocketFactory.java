package cn.alrovan.jar.game360.xml;

import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * TLS sockets for the https scheme of Tools.createHttpClient.
 */
public class SslSocketFactory
{
	public static SocketFactory getSocketFactory()
	{
		return SSLSocketFactory.getSocketFactory();
	}
}
