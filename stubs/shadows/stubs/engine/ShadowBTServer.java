/*
 * Stand-in for the game's native C++ engine (see Engine): BTServer's native methods.
 */
package stubs.engine;

import com.prisalio.android.sanguokill.core.connect.bt.BTServer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;

@Implements(BTServer.class)
public class ShadowBTServer {
	@Implementation
	protected void nativeFireMessageReceivedEvent(String clientName, byte[] bytes, int len) {
		Engine.hear("message " + clientName + " " + new String(bytes, 0, len, StandardCharsets.UTF_8));
	}

	@Implementation
	protected void nativeClientDidDisconnected(String clientName, String clientAddress) {
		Engine.hear("disconnected " + clientName + " " + clientAddress);
	}
}
