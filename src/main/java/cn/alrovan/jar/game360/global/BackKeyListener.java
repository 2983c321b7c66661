package cn.alrovan.jar.game360.global;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	BackKeyListener(Tools tools) {
	}

	public boolean onKey(DialogInterface dialog,
			int keyCode, KeyEvent event) {
		// Consumes only the search key; every other key falls through to the dialog's default
		// handling.
		return (keyCode == KeyEvent.KEYCODE_SEARCH);
	}
}
