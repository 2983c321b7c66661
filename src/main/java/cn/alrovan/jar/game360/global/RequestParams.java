/*
 * Holds the strings, plus the encrypted card password bytes, that callers set before calling the
 * Tools request methods. Every field starts null, and each has a plain getter and setter that do
 * no checking.
 */
package cn.alrovan.jar.game360.global;

/**
 * Request fields that Tools writes into the requests it sends to the payment server.
 */
public class RequestParams
{
	private String opcode;
	private String signstate;
	private String phone;
	private String paypalmsmssend;
	private String authcode;
	/**
	 * The setter stores the array it is given, not a copy, so changing that array afterwards
	 * changes what later requests carry.
	 */
	private byte[] cardpwd;
	private String cardindex;
	private String cvn2;
	private String date;
	private String nextauth;

	public String getOpcode()
	{
		return opcode;
	}

	public void setOpcode(String opcode)
	{
		this.opcode = opcode;
	}

	public String getSignState()
	{
		return signstate;
	}

	public void setSignState(String signstate)
	{
		this.signstate = signstate;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getPaypalMsmsSend()
	{
		return paypalmsmssend;
	}

	public void setPaypalMsmsSend(String paypalmsmssend)
	{
		this.paypalmsmssend = paypalmsmssend;
	}

	public String getAuthCode()
	{
		return authcode;
	}

	/**
	 * In the examples this is set from the part of PaymentServer.lastSms after the colon, once
	 * sendSmsCode has returned.
	 */
	public void setAuthCode(String authcode)
	{
		this.authcode = authcode;
	}

	public byte[] getCardPwd()
	{
		return cardpwd;
	}

	public void setCardPwd(byte[] cardpwd)
	{
		this.cardpwd = cardpwd;
	}

	public String getCardIndex()
	{
		return cardindex;
	}

	/**
	 * The examples fill this from PayInfo.getCardIndex after a successful queryCardInfo, before
	 * calling payWithCard.
	 */
	public void setCardIndex(String cardindex)
	{
		this.cardindex = cardindex;
	}

	public String getCvn2()
	{
		return cvn2;
	}

	public void setCvn2(String cvn2)
	{
		this.cvn2 = cvn2;
	}

	public String getDate()
	{
		return date;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public String getNextAuth()
	{
		return nextauth;
	}

	public void setNextAuth(String nextauth)
	{
		this.nextauth = nextauth;
	}
}
