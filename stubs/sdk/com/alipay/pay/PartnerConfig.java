/*
 * Stand-in for the Alipay billing client (com.alipay.pay), a billing service that is not rebuilt
 * here: the partner settings, unset until the game fetches them from its pay server.
 */
package com.alipay.pay;

public class PartnerConfig {
	public static String PARTNER;
	public static String SELLER;
	public static String RSA_PRIVATE;
	public static String RSA_ALIPAY_PUBLIC;
}
