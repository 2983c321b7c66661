/*
 * Tests the Bluetooth host side. BTHelper.openBluetooth turns the shadow adapter on, and BTServer
 * accepts simulated devices on its private serverSocket and relays framed messages. A frame is a
 * 4-byte length followed by that many bytes. What the server tells the engine lands in
 * Engine.heard as "message <name> <text>" or "disconnected <name> <address>". The server's readers
 * run off the main thread, so the test uses waitFor, which keeps pumping the main looper until the
 * expected line arrives. BluetoothStateReceiver is tested separately: it must unregister itself
 * only once the adapter reports STATE_ON.
 */
package com.prisalio.android.sanguokill.core.connect.bt;

import static com.prisalio.android.sanguokill.GameTesting.lastHeard;
import static com.prisalio.android.sanguokill.GameTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.IntentFilter;

import com.prisalio.android.sanguokill.GameTesting;
import com.prisalio.android.sanguokill.SanGuoKillActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.charset.StandardCharsets;

import stubs.engine.Engine;

@RunWith(RobolectricTestRunner.class)
public class BTServerTest {
	private SanGuoKillActivity activity;

	@Before
	public void startGame() {
		activity = GameTesting.startGame();
		// BTHelper.adapter is a static that both the helper and the server read. Each test
		// therefore points it at the fresh shadow default adapter, after granting the connect
		// permission.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		BTHelper.adapter = BluetoothAdapter.getDefaultAdapter();
	}

	/**
	 * Names the remote device, then has the shadow server socket hand it to the server's accept.
	 * The return value is the host-side socket, whose streams the test feeds and reads.
	 */
	private BluetoothSocket connect(BluetoothServerSocket serverSocket, String name, String address) {
		BluetoothDevice device = BTHelper.adapter.getRemoteDevice(address);
		shadowOf(device).setName(name);
		return shadowOf(serverSocket).deviceConnected(device);
	}

	/**
	 * Bytes written here show up on the socket's input stream, so the server reads them as if that
	 * player had sent them.
	 */
	private static DataOutputStream from(BluetoothSocket socket) {
		return new DataOutputStream(shadowOf(socket).getInputStreamFeeder());
	}

	@Test
	public void hostTurnsBluetoothOnAcceptsPlayersAndRelaysTheirMessages() throws Exception {
		shadowOf(BTHelper.adapter).setState(BluetoothAdapter.STATE_OFF);
		shadowOf(BTHelper.adapter).setEnabled(false);
		// openBluetooth can wait (it throws InterruptedException), so it runs on its own thread.
		// The 10-second join plus the isAlive check turns a hang into a failure instead of a
		// blocked test.
		Thread engineThread = new Thread(() -> {
			try {
				BTHelper.openBluetooth();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		});
		engineThread.start();
		engineThread.join(10000);
		assertFalse(engineThread.isAlive());
		assertEquals(BluetoothAdapter.STATE_ON, BTHelper.adapter.getState());

		BTServer server = new BTServer();
		server.start();
		// The listening socket is private, so it is read by reflection; that lets the test push
		// simulated connections into it.
		BluetoothServerSocket serverSocket = ReflectionHelpers.getField(server, "serverSocket");
		BluetoothSocket guan = connect(serverSocket, "guanyu", "00:11:22:33:44:01");
		BluetoothSocket zhang = connect(serverSocket, "zhangfei", "00:11:22:33:44:02");

		DataOutputStream fromGuan = from(guan);
		// The length 12 covers both writes, since 出杀 and 出闪 are each two characters of 3 UTF-8
		// bytes. Splitting the frame with a 50 ms pause checks that the server keeps reading until
		// all 12 bytes arrive and reports the single message 出杀出闪.
		fromGuan.writeInt(12);
		fromGuan.write("出杀".getBytes(StandardCharsets.UTF_8));
		fromGuan.flush();
		Thread.sleep(50);
		fromGuan.write("出闪".getBytes(StandardCharsets.UTF_8));
		fromGuan.flush();
		// "tao" is 3 ASCII bytes, which matches the declared length of 3.
		from(zhang).writeInt(3);
		from(zhang).write("tao".getBytes(StandardCharsets.UTF_8));
		waitFor(() -> Engine.heard.contains("message guanyu 出杀出闪") && Engine.heard.contains("message zhangfei tao"));

		// send frames the payload the same way, as length 2 followed by 'g' and 'o'. Guan's empty
		// sink shows the bytes went only to the named player.
		server.send("zhangfei", "go".getBytes(StandardCharsets.UTF_8));
		DataInputStream toZhang = new DataInputStream(shadowOf(zhang).getOutputStreamSink());
		assertEquals(2, toZhang.readInt());
		assertEquals('g', toZhang.read());
		assertEquals('o', toZhang.read());
		assertEquals(0, shadowOf(guan).getOutputStreamSink().available());

		// Closing guan's feed ends that stream, and the server reports the name and the address.
		// After that, a send to guanyu writes nothing, while zhangfei's link still delivers.
		fromGuan.close();
		waitFor(() -> "disconnected guanyu 00:11:22:33:44:01".equals(lastHeard()));
		server.send("guanyu", "late".getBytes(StandardCharsets.UTF_8));
		assertEquals(0, shadowOf(guan).getOutputStreamSink().available());
		from(zhang).writeInt(2);
		from(zhang).write("ok".getBytes(StandardCharsets.UTF_8));
		waitFor(() -> "message zhangfei ok".equals(lastHeard()));

		// A negative length also counts as a disconnect.
		from(zhang).writeInt(-1);
		waitFor(() -> "disconnected zhangfei 00:11:22:33:44:02".equals(lastHeard()));
		server.stop();
	}

	@Test
	public void receiverWaitsForTheStateOn() {
		// The receiver reads the state from the adapter, not from the intent, which carries no
		// extras. It stays registered for other actions and for STATE_TURNING_ON, and unregisters
		// only when a state change finds STATE_ON.
		Object lock = new Object();
		BluetoothStateReceiver receiver = new BluetoothStateReceiver(lock);
		activity.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
		ShadowApplication application = shadowOf(activity.getApplication());

		shadowOf(BTHelper.adapter).setState(BluetoothAdapter.STATE_ON);
		receiver.onReceive(activity, new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
		assertEquals(1, application.getRegisteredReceivers().size());

		shadowOf(BTHelper.adapter).setState(BluetoothAdapter.STATE_TURNING_ON);
		receiver.onReceive(activity, new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
		assertEquals(1, application.getRegisteredReceivers().size());

		shadowOf(BTHelper.adapter).setState(BluetoothAdapter.STATE_ON);
		receiver.onReceive(activity, new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
		assertTrue(application.getRegisteredReceivers().isEmpty());
	}
}
