package com.prisalio.android.sanguokill;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stubs.engine.Engine;

/** Starts the game as a device would and runs its main thread. */
public final class GameTesting {
	public static SanGuoKillActivity startGame() {
		Engine.heard.clear();
		return Robolectric.buildActivity(SanGuoKillActivity.class).setup().get();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main thread until the condition holds, for work that background threads hand it. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		for (idle(); !condition.getAsBoolean(); idle()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(10);
		}
	}

	public static String lastHeard() {
		return Engine.heard.isEmpty() ? null : Engine.heard.get(Engine.heard.size() - 1);
	}
}
