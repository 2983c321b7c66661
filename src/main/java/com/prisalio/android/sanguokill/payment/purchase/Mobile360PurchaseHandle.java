/*
 * Pays through the 360 SDK using two SDK activities. pay starts a login activity that asks for an
 * authorization code, and a non-empty code starts an AccessTokenTask.
 * doRequestAccessTokenAndUserInfo asks native code to exchange that code at the app server for an
 * access token and a user record. When both are valid they are stored, and the pay activity is
 * launched with parameters built from them. A failure at any step shows a notification message and
 * stops the flow.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;
import com.prisalio.android.sanguokill.SanGuoKillActivity;
import com.prisalio.android.sanguokill.payment.purchase.mobile360.QihooUserInfo;
import com.prisalio.android.sanguokill.payment.purchase.mobile360.TokenInfo;
import com.prisalio.android.sanguokill.util.AndroidSanGuoKillUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mobile 360 Payment Handle
 * 
 */
public class Mobile360PurchaseHandle extends PurchaseHandle {

	public static final String MOBILE360_APP_SERVER_NOTIFY_URI = "http://api.payserver.example:9090/game/qihoo/notifyReceiver.action";

	public static final String MOBILE360_APP_SERVER_URL_GET_TOKEN = "http://api.payserver.example:9090/game/qihoo/getTokenAndUser.action";

	private TokenInfo tokenInfo;

	private QihooUserInfo userInfo;

	/**
	 * 请求AccessToken和用户信息<br>
	 * 
	 * @param code
	 *            授权码
	 */
	final void doRequestAccessTokenAndUserInfo(String code) {
		// 显示指示器
		AndroidSanGuoKillUtil.showActivityIndicator("提示", "请求支付中", false);

		String returnStr = PurchaseManager.nativeGetMobile360Info(
				MOBILE360_APP_SERVER_URL_GET_TOKEN, code, generalOrderNo());

		boolean isRequestOk = false;
		// An empty native reply counts as a connection failure; a parse error or a code other than
		// 1 leads to the second message below instead.
		if (TextUtils.isEmpty(returnStr)) {
			AndroidSanGuoKillUtil.showNotifyMsg("连接服务器失败");
		} else {
			try {
				JSONObject tokenJsonObj = new JSONObject(returnStr);
				// Expected reply shape: {"code":1,"data":{"access_token":...,"user":{...}}}; a
				// missing key throws, and the exception is caught below.
				if (tokenJsonObj.getInt("code") == 1) {
					JSONObject data = tokenJsonObj.getJSONObject("data");
					TokenInfo info = new TokenInfo();
					info.setAccessToken(data.getString("access_token"));
					onGotInfo(info, QihooUserInfo.parseJson(data.getJSONObject("user")));
					// Set once onGotInfo returns, even if it rejected the data; in that case
					// onGotInfo has already shown its own message, so the generic one below is
					// skipped.
					isRequestOk = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!isRequestOk) {
				AndroidSanGuoKillUtil.showNotifyMsg("提取用户信息失败");
			}
		}

		// Runs on every path, because exceptions from parsing are caught above.
		AndroidSanGuoKillUtil.cancelActivityIndicator();
	}

	private Intent getLoginIntent() {
		Bundle bundle = new Bundle();
		// The same ContainerActivity is launched for login and for payment; only the bundle
		// differs, with function_code 1 here and 2 in getPayIntent.
		bundle.putBoolean("screen_orientation", true);
		bundle.putBoolean("login_bg_transparent", true);
		bundle.putString("response_type", "code");
		bundle.putInt("function_code", 1);

		Intent intent = new Intent(SanGuoKillActivity.getInstance(), ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	public static void init() {
		// 初始化SDK
		Matrix.init(SanGuoKillActivity.getInstance(), true, new EmptyDispatcherCallback());
	}

	public Mobile360PurchaseHandle(PurchaseInfo purchaseInfo) {
		super(purchaseInfo);
	}

	/*
	 * 登录以获取授权码<br>
	 */
	private void login() {
		Intent intent = getLoginIntent();
		Matrix.invokeActivity(SanGuoKillActivity.getInstance(), intent, new Mobile360AuthCallback(this));
	}

	private void onGotInfo(TokenInfo tInfo, QihooUserInfo qInfo) {
		if (tInfo == null || TextUtils.isEmpty(tInfo.getAccessToken())) {
			AndroidSanGuoKillUtil.showNotifyMsg("获取授权信息失败");
			return;
		}

		if (qInfo == null || !qInfo.isValid()) {
			AndroidSanGuoKillUtil.showNotifyMsg("获取用户信息失败");
			return;
		}

		// The token and user are stored only here, so getPayIntent, which reads both, must not run
		// before this point is reached.
		tokenInfo = tInfo;
		userInfo = qInfo;
		payImp();
	}

	/**
	 * 解析授权码<br>
	 * 
	 * @param code
	 *            返回值中包含的授权码<br>
	 * @return 获取到的授权码
	 */
	final String parseAuthorizationCode(String code) {
		String authorizationCode = null;

		if (!TextUtils.isEmpty(code)) {
			try {
				JSONObject response = new JSONObject(code);

				// Expected shape: {"errno":0,"data":{"code":...}}; any other errno, an empty input
				// or malformed JSON yields null.
				int errno = response.getInt("errno");
				if (errno == 0) {
					// 获取授权成功
					JSONObject data = response.getJSONObject("data");
					if (data != null) {
						authorizationCode = data.getString("code");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return authorizationCode;
	}

	/*
	 * 支付<br>
	 */
	private void payImp() {
		Intent intent = getPayIntent();
		Matrix.invokeActivity(SanGuoKillActivity.getInstance(), intent, new Mobile360PayCallback(this));
	}

	/**
	 * 获取支付参数<br>
	 * 
	 * @return 支付参数
	 */
	protected Intent getPayIntent() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", true);
		bundle.putString("access_token", tokenInfo.getAccessToken());
		bundle.putString("qihoo_user_id", userInfo.getId());
		// Amount as text: the price cast to int, then multiplied by 100, so a price of 6 gives
		// "600".
		bundle.putString("amount", "" + (int) this.getPrice() * 100);
		bundle.putString("rate", "1");
		bundle.putString("product_name", this.getProductName());
		bundle.putString("product_id", String.valueOf(this.getProductID()));
		bundle.putString("notify_uri", MOBILE360_APP_SERVER_NOTIFY_URI);
		bundle.putString("app_name", "三国Kill");
		bundle.putString("app_user_name", userInfo.getName());
		bundle.putString("app_user_id", userInfo.getId());
		// 扩展参数1
		bundle.putString("app_ext_1", "");
		// 扩展参数2
		bundle.putString("app_ext_2", "");
		// generalOrderNo returns the number already fixed for this handle, which matches the one
		// sent with the token request.
		bundle.putString("app_order_id", generalOrderNo());

		bundle.putInt("function_code", 2);

		Intent intent = new Intent(SanGuoKillActivity.getInstance(), ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * An empty or null code ends the flow with a login-failed message; otherwise the token request
	 * runs in an AccessTokenTask.
	 */
	public void onGotAuthorizationCode(String authorizationCode) {
		if (!TextUtils.isEmpty(authorizationCode)) {
			// 请求AccessToken和用户信息
			AccessTokenTask accessTokenTask = new AccessTokenTask(this, authorizationCode);
			accessTokenTask.execute();
		} else {
			AndroidSanGuoKillUtil.showNotifyMsg("登陆失败");
		}
	}

	@Override
	public void pay() {
		login();
	}
}
