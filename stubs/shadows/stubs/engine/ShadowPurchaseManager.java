/*
 * Stand-in for the game's native C++ engine (see Engine): PurchaseManager's native methods.
 */
package stubs.engine;

import com.prisalio.android.sanguokill.payment.purchase.PurchaseManager;
import com.qihoopay.insdk.matrix.Matrix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PurchaseManager.class)
public class ShadowPurchaseManager {
	@Implementation
	protected static int nativeGetAlixPayChannelKey() {
		return 1;
	}

	@Implementation
	protected static int nativeGetNduoPayChannelKey() {
		return 1 << 1;
	}

	@Implementation
	protected static int nativeGetUPayChannelKey() {
		return 1 << 2;
	}

	@Implementation
	protected static int nativeGetAppchinaPayChannelKey() {
		return 1 << 3;
	}

	@Implementation
	protected static int nativeGetGfanPayChannelKey() {
		return 1 << 4;
	}

	@Implementation
	protected static int nativeGetMMPayChannelKey() {
		return 1 << 5;
	}

	@Implementation
	protected static int nativeGetWPayChannelKey() {
		return 1 << 6;
	}

	@Implementation
	protected static int nativeGetMobile360ChannelKey() {
		return 1 << 7;
	}

	@Implementation
	protected static int nativeGetDuoKuChannelKey() {
		return 1 << 8;
	}

	@Implementation
	protected static int nativeGetDangLeChannelKey() {
		return 1 << 9;
	}

	@Implementation
	protected static int nativeGetXiaoMiChannelKey() {
		return 1 << 10;
	}

	@Implementation
	protected static int nativeGetUniPayChannelKey() {
		return 1 << 11;
	}

	@Implementation
	protected static int nativeGetYuWanMMChannelKey() {
		return 1 << 12;
	}

	@Implementation
	protected static int nativeGetYuWanDianXinChannelKey() {
		return 1 << 13;
	}

	@Implementation
	protected static int nativeGetMMYouXiJiDiChannelKey() {
		return 1 << 14;
	}

	@Implementation
	protected static int nativeGetXiaoCongPayChannelKey() {
		return 1 << 15;
	}

	/** The game's token server: a token and user for a code that the 360 SDK issued, once. */
	@Implementation
	protected static String nativeGetMobile360Info(String url, String code, String orderNo) {
		if (!Engine.online) {
			return "";
		}
		if (!Matrix.issuedCodes.remove(code)) {
			return "{\"code\":0,\"msg\":\"invalid code\"}";
		}
		return "{\"code\":1,\"data\":{\"access_token\":\"token-" + code + "\",\"user\":{\"id\":\""
				+ (code.hashCode() & 0x7fffffff) + "\",\"name\":\"player\"}}}";
	}

	@Implementation
	protected static String nativeGetProductName(int productID) {
		return Engine.PRODUCT_NAMES[productID];
	}

	@Implementation
	protected static float nativeGetProductPrice(int productID) {
		return Engine.PRODUCT_PRICES[productID];
	}

	@Implementation
	protected static String nativeGetMMID(int productID) {
		return "MM00" + productID;
	}

	@Implementation
	protected static String nativeGetDianXinID(int productID) {
		return "DX00" + productID;
	}

	@Implementation
	protected static String nativeGetMMYouXiJiDiID(int productID) {
		return "00" + productID;
	}

	@Implementation
	protected static String nativeGetXiaoMiID(int productID) {
		return "com.prisalio.sgk." + productID;
	}

	@Implementation
	protected static String nativeGetUniPayID(int productID) {
		return "UP00" + productID;
	}

	@Implementation
	protected static String nativeGetWPayID(int productID) {
		return "WP00" + productID;
	}

	@Implementation
	protected static void nativePayFail(String orderNo, int channel, int productID, int nums, String reason, boolean showReason) {
		Engine.hear("fail " + orderNo + " " + channel + " " + productID + " " + nums + " " + reason + " " + showReason);
	}

	@Implementation
	protected static void nativePaySuccess(String orderNo, int channel, int productID, int nums) {
		Engine.hear("success " + orderNo + " " + channel + " " + productID + " " + nums);
	}

	@Implementation
	protected static void nativePreparePay(String orderNo, int channel, int productID, int nums) {
		Engine.hear("prepare " + orderNo + " " + channel + " " + productID + " " + nums);
	}
}
