/*
 * Builds user data from a JSON object. optString turns a missing id or name into an empty string,
 * and isValid treats an empty id as invalid.
 */
package com.prisalio.android.sanguokill.payment.purchase.mobile360;

import android.text.TextUtils;

import org.json.JSONObject;

public class QihooUserInfo {
	private String id;
	private String name;

	public static QihooUserInfo parseJson(JSONObject json) {
		QihooUserInfo info = new QihooUserInfo();
		info.id = json.optString("id");
		info.name = json.optString("name");
		return info;
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(id);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
