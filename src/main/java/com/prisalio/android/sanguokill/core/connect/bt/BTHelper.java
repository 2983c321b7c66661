package com.prisalio.android.sanguokill.core.connect.bt;

import android.bluetooth.BluetoothAdapter;
import android.content.IntentFilter;

import com.prisalio.android.sanguokill.SanGuoKillActivity;

public class BTHelper {
	static BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

	/**
	 * Turns Bluetooth on and waits until it is on. Called from the engine's thread, never the main
	 * thread, which delivers the state broadcast.
	 */
	public static void openBluetooth() throws InterruptedException {
		if (adapter.isEnabled()) {
			return;
		}
		Object lock = new Object();
		synchronized (lock) {
			SanGuoKillActivity.getInstance().registerReceiver(new BluetoothStateReceiver(lock),
					new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
			adapter.enable();
			while (adapter.getState() != BluetoothAdapter.STATE_ON) {
				lock.wait();
			}
		}
	}
}
