/*
 * Waits for the Bluetooth adapter to report that it is on. On a state-change broadcast while the
 * adapter state is STATE_ON, it unregisters itself from the game activity and wakes every thread
 * waiting on the shared lock object. Other actions and other states leave it registered.
 */
package com.prisalio.android.sanguokill.core.connect.bt;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prisalio.android.sanguokill.SanGuoKillActivity;
import com.prisalio.android.sanguokill.util.LogUtil;

final class BluetoothStateReceiver extends BroadcastReceiver {
	final Object	lock;

	BluetoothStateReceiver(Object lock) {
		this.lock = lock;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LogUtil.d("SanGuoKill", "BT enable: " + action);
		if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
			if (BTHelper.adapter.getState() == BluetoothAdapter.STATE_ON) {
				SanGuoKillActivity.getInstance().unregisterReceiver(this);
				synchronized (lock) {
					lock.notifyAll();
				}
			}
		}
	}

}
