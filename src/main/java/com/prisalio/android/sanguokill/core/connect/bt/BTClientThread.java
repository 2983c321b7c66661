/*
 * Serves one connected Bluetooth client. It reads length-prefixed messages from the client's input
 * stream and hands each complete payload to the owning server, and it writes outgoing messages in
 * the same framing. Each frame is a 4-byte big-endian length from DataInputStream.readInt,
 * followed by that many bytes. The read loop in run ends on any error or end of stream. It then
 * reports the disconnect and removes the client from the server, unless close has already cleared
 * the server reference, and finally closes both streams.
 */
package com.prisalio.android.sanguokill.core.connect.bt;

import com.prisalio.android.sanguokill.util.LogUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class BTClientThread implements Runnable {
	/**
	 * Starting buffer cap for a payload; larger payloads grow the buffer by doubling, up to the
	 * declared length.
	 */
	private static final int	READ_CHUNK_SIZE	= 8192;

	private boolean				running;
	private BTServer			server;
	private DataInputStream		input;
	private DataOutputStream	output;
	private String				clientName;
	private String				clientAddress;

	public BTClientThread(BTServer server, InputStream input, OutputStream output, String clientName,
	        String clientAddress) throws IOException {
		this.running = true;
		this.server = server;
		this.input = new DataInputStream(input);
		this.output = new DataOutputStream(output);
		this.clientName = clientName;
		this.clientAddress = clientAddress;
	}

	public final void close() throws IOException {
		if (running) {
			running = false;
			server = null;
			if (input != null) {
				input.close();
				input = null;
			}
			if (output != null) {
				output.close();
				output = null;
			}
		}
	}

	/**
	 * Writes the 4-byte length and then the payload; a null message, or a thread whose output was
	 * cleared by close, is silently ignored.
	 */
	public final void send(byte[] msg) throws IOException {

		if (output != null && msg != null) {
			output.writeInt(msg.length);
			output.write(msg);
		}

	}

	@Override
	public final void run() {
		running = true;
		try {
			while (running) {
				int len = input.readInt();
				if (len < 0) {
					throw new IOException("Invalid message length: " + len);
				}
				// Example: len 20000 starts at 8192, doubles to 16384, then is capped at 20000, so
				// the array passed to the server is exactly len bytes; len 0 gives an empty array
				// and skips the read loop.
				byte[] bytes = new byte[Math.min(len, READ_CHUNK_SIZE)];
				int contlen = 0;
				while (contlen < len) {
					if (contlen == bytes.length) {
						bytes = Arrays.copyOf(bytes, (int) Math.min(len, (long) bytes.length * 2));
					}
					int res = input.read(bytes, contlen, bytes.length - contlen);
					if (res < 0) {
						throw new EOFException();
					}
					contlen += res;
				}
				server.nativeFireMessageReceivedEvent(clientName, bytes, len);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		// Read once into a local because close nulls the field; if close ran first, no disconnect
		// event is sent and the client is not removed here.
		BTServer currentServer = server;
		if (currentServer != null) {
			currentServer.nativeClientDidDisconnected(clientName, clientAddress);
			currentServer.removeClient(clientName);
		}
		try {
			close();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		LogUtil.d("SanGuoKill", "end server stream");
	}

}
