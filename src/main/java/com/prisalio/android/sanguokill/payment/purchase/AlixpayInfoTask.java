/*
 * A background task that fetches the merchant settings Alipay needs. On a worker thread it GETs
 * AlixpayPruchaseHandle.PurchaseGetRSAURL, reads the UTF-8 body, parses it as JSON and copies
 * partner, seller and the two RSA keys into the static PartnerConfig fields. On the main thread it
 * then dismisses the progress dialog and either continues with requestPruchase or reports payFail.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.alipay.pay.PartnerConfig;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the partner, the seller and the two RSA keys from the game's pay server, then goes on
 * with the Alipay purchase.
 */
class AlixpayInfoTask extends AsyncTask<Void, Void, Boolean> {

	final AlixpayPruchaseHandle handle;
	final ProgressDialog progressDialog;

	AlixpayInfoTask(AlixpayPruchaseHandle handle, ProgressDialog progressDialog) {
		this.handle = handle;
		this.progressDialog = progressDialog;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(AlixpayPruchaseHandle.PurchaseGetRSAURL).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder response = new StringBuilder();
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				response.append(line);
			}
			reader.close();

			// A body that is not JSON, a missing key, or a connect or read wait over 15 seconds
			// all throw into the catch and return false.
			JSONObject keys = new JSONObject(response.toString());
			String partner = keys.getString("partner");
			String seller = keys.getString("seller");
			String rsaPrivate = keys.getString("rsa_private");
			String rsaAlipayPublic = keys.getString("rsa_alipay_public");
			// These four fields are written only after all four keys have parsed, so a partial
			// response leaves PartnerConfig as it was.
			PartnerConfig.PARTNER = partner;
			PartnerConfig.SELLER = seller;
			PartnerConfig.RSA_PRIVATE = rsaPrivate;
			PartnerConfig.RSA_ALIPAY_PUBLIC = rsaAlipayPublic;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean fetched) {
		progressDialog.dismiss();
		if (fetched) {
			handle.requestPruchase();
		} else {
			handle.payFail("支付失败", true);
		}
	}
}
