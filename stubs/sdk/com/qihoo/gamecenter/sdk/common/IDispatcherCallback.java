/*
 * Stand-in for the 360 game SDK, a sign-in and billing service that is not rebuilt here: the
 * callback that its screens answer through.
 */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
	void onFinished(String data);
}
