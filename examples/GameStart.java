/*
 * The game's start: runs SanGuoKillActivity under Robolectric, then does the engine's part once,
 * opening the purchase of a product with every channel visible, and prints what the dialog shows.
 * Run: mvn -q test -Dtest=GameStart
 */
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.prisalio.android.sanguokill.R;
import com.prisalio.android.sanguokill.SanGuoKillActivity;
import com.prisalio.android.sanguokill.payment.purchase.PurchaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() {
		SanGuoKillActivity activity = Robolectric.buildActivity(SanGuoKillActivity.class).setup().get();
		System.out.println("SanGuoKillActivity started: " + (SanGuoKillActivity.getInstance() == activity));

		PurchaseManager.openPayForChannel(0xFFFF, 2, 1);
		shadowOf(Looper.getMainLooper()).idle();
		ListView channels = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		System.out.println("PurchaseDialog shows " + channels.getAdapter().getCount() + " channels:");
		for (int i = 0; i < channels.getAdapter().getCount(); i++) {
			System.out.println("  " + ((Button) channels.getAdapter().getView(i, null, channels)).getText());
		}
	}
}
