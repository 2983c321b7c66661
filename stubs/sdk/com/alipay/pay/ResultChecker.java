/*
 * Stand-in for the Alipay billing client (com.alipay.pay): checks the signed part of a pay result,
 * "result={<content>&sign_type="RSA"&sign="<Base64>"}", with PartnerConfig.RSA_ALIPAY_PUBLIC.
 */
package com.alipay.pay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class ResultChecker {
	public static final int RESULT_NOT_SIGNED = 0;
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	private final String result;

	public ResultChecker(String result) {
		this.result = result;
	}

	public int checkSign() {
		int start = result.indexOf("result={");
		int signType = result.lastIndexOf("&sign_type=");
		if (start < 0 || signType < 0) {
			return RESULT_NOT_SIGNED;
		}
		String content = result.substring(start + "result={".length(), signType);
		int signStart = result.indexOf("&sign=\"", signType) + "&sign=\"".length();
		String sign = result.substring(signStart, result.indexOf('"', signStart));
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(PartnerConfig.RSA_ALIPAY_PUBLIC, Base64.DEFAULT))));
			signature.update(content.getBytes("UTF-8"));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT)) ? RESULT_CHECK_SIGN_SUCCEED : RESULT_CHECK_SIGN_FAILED;
		} catch (Exception e) {
			return RESULT_CHECK_SIGN_FAILED;
		}
	}
}
