/*
 * Static entry point for offer actions. Each request method packs an action code into what and the
 * offer id into arg1, plus a point count in arg2 for spending, and posts the message to one shared
 * OfferHandler. init must run before any request, because the handler field starts as null. The
 * native methods supply per-network ids and the popup duration and receive point results, while
 * several Java hooks are fixed no-ops.
 */
package com.prisalio.android.sanguokill.payment.offer;

import android.os.Handler;
import android.os.Message;

import com.prisalio.android.sanguokill.util.WaitingDialog;

public class OfferManager {

	/**
	 * Action codes carried in Message.what, one per request method below.
	 */
	private static final int LOAD_OFFER = 0x401;
	private static final int OPEN_POPUP_OFFER = 0x402;
	private static final int OPEN_OFFERS = 0x403;
	private static final int FETCH_POINTS = 0x404;
	private static final int SPEND_POINTS = 0x405;

	/**
	 * Set by init; a Handler built with no arguments binds to the looper of the thread that calls
	 * init, so posted requests are delivered on that thread.
	 */
	private static Handler handler;

	public static void fetchPoints(int id) {
		Message msg = new Message();
		msg.what = FETCH_POINTS;
		msg.arg1 = id;
		handler.sendMessage(msg);
	}

	private static OfferHandle getOffer(int id) {
		return null;
	}

	public static void init() {
		handler = new OfferHandler();
	}

	public static void loadOffer(int id) {
		Message msg = new Message();
		msg.what = LOAD_OFFER;
		msg.arg1 = id;
		handler.sendMessage(msg);
	}

	public static native int nativeDurationForPopup();

	public static native int nativeGet4399ID();

	public static native int nativeGetAiMengID();

	public static native int nativeGetBaiLingID();

	public static native int nativeGetChuKongID();

	public static native int nativeGetDaoYouDaoID();

	public static native int nativeGetDianJinID();

	public static native int nativeGetDianLeID();

	public static native int nativeGetDomobID();

	public static native int nativeGetGuomobID();

	public static native int nativeGetImmobID();

	public static native int nativeGetJuZiID();

	public static native int nativeGetLanJingKeID();

	public static native int nativeGetMiDiID();

	public static native int nativeGetMobiSageID();

	public static native int nativeGetQuMiID();

	public static native int nativeGetRenRenID();

	public static native int nativeGetWapsID();

	public static native int nativeGetYiSouID();

	public static native int nativeGetYouMiID();

	public static native void offerGotEarnPoint(int id, int num);

	public static native void offerGotTotalPoint(int id, int num);

	public static boolean onBackEvent() {
		return false;
	}

	public static void onExit() {
	}

	public static void openOffer(int id) {
		Message msg = new Message();
		msg.what = OPEN_OFFERS;
		msg.arg1 = id;
		handler.sendMessage(msg);
	}

	public static void openPopupOffer(int id) {
		Message msg = new Message();
		msg.what = OPEN_POPUP_OFFER;
		msg.arg1 = id;
		handler.sendMessage(msg);
	}

	public static native void openRecommendOffer();

	/**
	 * Shows a waiting dialog for the natively supplied duration only when it is positive; zero or
	 * a negative value shows nothing.
	 */
	public static void showWaitingDialog() {
		int nTime = nativeDurationForPopup();
		if (nTime > 0)
			new WaitingDialog(nTime).show();
	}

	/**
	 * The only request that uses both arguments: arg1 is the offer id and arg2 is the number of
	 * points to spend.
	 */
	public static void spendPoints(int id, int num) {
		Message msg = new Message();
		msg.what = SPEND_POINTS;
		msg.arg1 = id;
		msg.arg2 = num;
		handler.sendMessage(msg);
	}

}
