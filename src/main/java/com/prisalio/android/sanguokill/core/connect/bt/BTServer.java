/*
 * Runs a Bluetooth RFCOMM host. start opens a listening socket under SERVICE_UUID on BTHelper's
 * adapter and starts a thread that runs run. run accepts connections in a loop, wraps each one in
 * a BTClientThread on its own thread, and stores it under the device name. send forwards bytes to
 * a client by that name. stop closes the listening socket, which makes the blocked accept throw
 * and ends the loop, then closes and clears every client.
 */
package com.prisalio.android.sanguokill.core.connect.bt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import com.prisalio.android.sanguokill.util.LogUtil;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Bluetooth host: accepts players on an RFCOMM service and relays their messages to the
 * engine. Each player is a BTClientThread kept by its device name.
 */
public class BTServer implements Runnable {
	static final UUID SERVICE_UUID = UUID.fromString("6f1b7c3e-52d4-4a8e-9c1d-5a4b3e2f1d0c");

	private final Map<String, BTClientThread> clients = new ConcurrentHashMap<String, BTClientThread>();
	private BluetoothServerSocket serverSocket;

	native void nativeFireMessageReceivedEvent(String clientName, byte[] bytes, int len);

	native void nativeClientDidDisconnected(String clientName, String clientAddress);

	public void start() throws IOException {
		serverSocket = BTHelper.adapter.listenUsingRfcommWithServiceRecord("SanGuoKill", SERVICE_UUID);
		new Thread(this).start();
	}

	@Override
	public void run() {
		try {
			while (true) {
				BluetoothSocket socket = serverSocket.accept();
				BluetoothDevice device = socket.getRemoteDevice();
				BTClientThread client = new BTClientThread(this, socket.getInputStream(), socket.getOutputStream(),
						device.getName(), device.getAddress());
				// Clients are keyed by device name, so a device reporting a name already in the
				// map replaces that entry.
				clients.put(device.getName(), client);
				new Thread(client).start();
			}
		} catch (IOException e) {
			LogUtil.d("SanGuoKill", "server stopped accepting: " + e.getMessage());
		}
	}

	public void send(String clientName, byte[] msg) throws IOException {
		BTClientThread client = clients.get(clientName);
		// A name with no client, unknown or already removed, is ignored without an error.
		if (client != null) {
			client.send(msg);
		}
	}

	public void removeClient(String clientName) {
		clients.remove(clientName);
	}

	public void stop() throws IOException {
		serverSocket.close();
		for (BTClientThread client : clients.values()) {
			client.close();
		}
		clients.clear();
	}
}
