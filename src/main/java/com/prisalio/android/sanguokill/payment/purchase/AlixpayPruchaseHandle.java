/*
 * Pays for a purchase through the Alipay secure payer. pay starts the request directly when all
 * four partner settings are present; otherwise it shows a cancelable progress dialog and runs an
 * info task. requestPruchase checks that the payer app is installed and that partner and seller
 * are non-empty. It then builds the quoted key-value order string, signs it with the RSA private
 * key, URL-encodes only the signature, and passes the result to the payer together with the result
 * handler. While payment runs, a progress dialog is kept in mProgress and dismissed through
 * closeProgress.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import android.app.ProgressDialog;
import android.os.Handler;

import com.alipay.pay.BaseHelper;
import com.alipay.pay.MobileSecurePayHelper;
import com.alipay.pay.MobileSecurePayer;
import com.alipay.pay.PartnerConfig;
import com.alipay.pay.Rsa;
import com.prisalio.android.sanguokill.SanGuoKillActivity;
import com.prisalio.android.sanguokill.util.AndroidSanGuoKillUtil;

import java.net.URLEncoder;

public class AlixpayPruchaseHandle extends PurchaseHandle {

	private ProgressDialog mProgress = null;
	/**
	 * Created with this handle and given to the payer along with request code 1.
	 */
	private Handler mHandler = new AlixpayResultHandler(this);

	public AlixpayPruchaseHandle(PurchaseInfo purchaseInfo) {
		super(purchaseInfo);
	}

	/**
	 * check the account info.
	 */
	private boolean checkInfo() {
		String partner = PartnerConfig.PARTNER;
		String seller = PartnerConfig.SELLER;

		if (partner == null || partner.length() <= 0 || seller == null
				|| seller.length() <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * get the order info. 获取订单
	 * 
	 */
	private String getOrderInfo() {
		int CCID = AndroidSanGuoKillUtil.nativeGetChannelID();
		String version = AndroidSanGuoKillUtil.nativeGetVersionName();
		// Example: channel 7 and IMEI x give platform=0&channelID=7&version=<version>&userID=x
		// after the question mark; platform is always 0 here.
		String notify_url = PurchaseServerNotificationURL + "?" + "platform="
				+ 0 + "&channelID=" + CCID + "&version=" + version + "&userID="
				+ AndroidSanGuoKillUtil.getIMEI();
		// Each field is written as key="value" and joined with &. Calling generalOrderNo here
		// fixes the order number and, the first time, reports the prepared payment. For product P
		// with a count of 3, both subject and body read 三国KILL v<version> P 3份.
		String orderInfo = "";
		// 合作者身份ID
		orderInfo += "partner=" + "\"" + PartnerConfig.PARTNER + "\"";

		// 卖家支付宝账号
		orderInfo += "&seller=" + "\"" + PartnerConfig.SELLER + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + generalOrderNo() + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"三国KILL v" + version +" "+ getProductName() + " "
				+ getNums() + "份\"";

		// 商品详情
		orderInfo += "&body=" + "\"三国KILL v" + version + " " + getProductName() + " "
				+ getNums() + "份\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + getPrice() + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + notify_url + "\"";

		return orderInfo;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param signType
	 *            签名方式
	 * @param content
	 *            待签名订单信息
	 */
	private String sign(String signType, String content) {
		// Signs content with the partner RSA private key; the sign type is carried separately in
		// the request string.
		return Rsa.sign(content, PartnerConfig.RSA_PRIVATE);
	}

	/**
	 * close the progress bar
	 * 
	 */
	void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * start pay for an order. 快速支付
	 * 
	 */

	final void requestPruchase() {
		// check to see if the MobileSecurePay is already installed.
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(SanGuoKillActivity.getInstance());

		// When the secure payer app is missing, the request ends here with no failure report.
		boolean isMobile_spExist = mspHelper.detectMobile_sp();
		if (!isMobile_spExist)
			return;

		if (!checkInfo()) {
			// Passes isShowErr as false to the native failure report, unlike the exception path
			// below, which passes true.
			payFail("支付失败",false);
			return;
		}

		try {
			// start pay for this order.
			// prepare the order info.
			String orderInfo = getOrderInfo();
			// get the sign
			String signType = getSignType();
			String sign = sign(signType, orderInfo);
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign);

			MobileSecurePayer msp = new MobileSecurePayer();
			// The final request is the order string, then &sign="<encoded signature>", then
			// &sign_type="RSA"; request code 1 and the product id go with it.
			boolean bStarted = msp.pay(orderInfo + "&sign=\"" + sign + "\"&" + signType, mHandler, 1, SanGuoKillActivity.getInstance(),getProductID());
			if (bStarted) {
				// Any earlier progress dialog is dismissed before the new one replaces it, so
				// mProgress only ever references one dialog.
				closeProgress();
				mProgress = BaseHelper.showProgress(SanGuoKillActivity.getInstance(), null, "正在支付", false, true);
			}   
		} catch (Exception ex) {
			payFail("支付失败",true);
		}
	}

	@Override
	public void pay() {
		// If any of the four partner settings is null, the flow goes to the info task instead of
		// paying.
		if (PartnerConfig.PARTNER != null && PartnerConfig.SELLER != null
				&& PartnerConfig.RSA_PRIVATE != null
				&& PartnerConfig.RSA_ALIPAY_PUBLIC != null) {
			requestPruchase();
		} else {
			ProgressDialog progressDialog = new ProgressDialog(SanGuoKillActivity.getInstance());
			progressDialog.setMessage("请稍后");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.show();
			new AlixpayInfoTask(this,progressDialog).execute();
		}
	}

	static final String PurchaseGetRSAURL = "http://api.payserver.example:9090/game/alipay/getRsaKey.action";

	// 支付服务器通知的地址
	private static final String PurchaseServerNotificationURL = "http://api.payserver.example:9090/game/alipay/RSANotifyReceiver.action";
}
