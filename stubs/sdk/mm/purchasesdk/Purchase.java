/*
 * Stand-in for China Mobile's MM billing SDK, a billing service that is not rebuilt here. init()
 * must run before order(). It answers unpaid (ORDER_FAIL); only a test may set paid (ORDER_OK).
 */
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;

public class Purchase {
	public static final int ORDER_OK = 102;
	public static final int ORDER_CANCEL = 401;
	public static final int ORDER_FAIL = 105;
	public static boolean paid;
	private static final Purchase instance = new Purchase();
	private Handler handler;

	public interface OnPurchaseListener {
		void onBillingFinish(int code, String payCode);
	}

	public static Purchase getInstance() {
		return instance;
	}

	public void init(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public void order(final String payCode, int count, final OnPurchaseListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onBillingFinish(paid ? ORDER_OK : ORDER_FAIL, payCode);
			}
		});
	}
}
