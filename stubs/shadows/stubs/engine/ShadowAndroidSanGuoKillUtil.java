/*
 * Stand-in for the game's native C++ engine (see Engine): AndroidSanGuoKillUtil's native methods.
 */
package stubs.engine;

import com.prisalio.android.sanguokill.util.AndroidSanGuoKillUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidSanGuoKillUtil.class)
public class ShadowAndroidSanGuoKillUtil {
	@Implementation
	protected static int nativeGetChannelID() {
		return 1001;
	}

	@Implementation
	protected static String nativeGetVersionName() {
		return "1.0";
	}
}
