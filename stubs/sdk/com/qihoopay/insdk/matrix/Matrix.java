/*
 * Stand-in for the 360 game SDK, a sign-in and billing service that is not rebuilt here. Sign-in
 * (function_code 1) answers an authorisation code that it makes and keeps in issuedCodes;
 * payment (function_code 2) answers unpaid, error_code 1. Only a test may set paid, which
 * answers error_code 0. Answers come on the main thread, as from a finished activity.
 */
package com.qihoopay.insdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Matrix {
	public static final Set<String> issuedCodes = ConcurrentHashMap.newKeySet();
	public static boolean paid;

	public static void init(Activity activity, boolean isLandscape, IDispatcherCallback callback) {
	}

	public static void invokeActivity(Context context, Intent intent, final IDispatcherCallback callback) {
		final String answer;
		switch (intent.getIntExtra("function_code", 0)) {
		case 1:
			String code = UUID.randomUUID().toString();
			issuedCodes.add(code);
			answer = "{\"errno\":0,\"data\":{\"code\":\"" + code + "\"}}";
			break;
		case 2:
			answer = paid ? "{\"error_code\":0}" : "{\"error_code\":1,\"error_msg\":\"支付失败\"}";
			break;
		default:
			answer = "{\"errno\":-1}";
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onFinished(answer);
			}
		});
	}
}
