/*
 * Stand-in for the game's native C++ engine, which is not rebuilt here. Its Robolectric shadows
 * (ShadowPurchaseManager, ShadowOfferManager, ShadowAndroidSanGuoKillUtil, ShadowBTServer)
 * answer the native methods that the Java side calls. What the Java side reports to the engine
 * is kept in heard, where examples and tests read it, and printed.
 */
package stubs.engine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Engine {
	/** Product ids 1 to 3: names and prices. */
	static final String[] PRODUCT_NAMES = {"", "元宝", "武将礼包", "体力"};
	static final float[] PRODUCT_PRICES = {0f, 2f, 6f, 10f};

	public static final List<String> heard = new CopyOnWriteArrayList<String>();
	/** Seconds that OfferManager's waiting dialog stays up. */
	public static int popupSeconds = 3;
	/** Whether the engine reaches the game's token server. */
	public static boolean online = true;

	static void hear(String event) {
		heard.add(event);
		System.out.println("engine heard: " + event);
	}
}
