/*
 * Mutable record of one payment session that Tools fills from server replies: each request method
 * that gets a reply first writes tranResult and resultInfo and then, when tranResult is "000000",
 * the fields that call returns, while findItem copies a dictionary entry's title, message and
 * handler. Nothing here clears fields between calls, so values from an earlier request stay until
 * they are overwritten. The class is Serializable, so all fields, including the three byte arrays,
 * are written with it.
 */
package cn.alrovan.jar.game360.global;

import java.io.Serializable;

public class PayInfo implements Serializable
{

	/**
	 * Each instance allocates these three 4096-byte arrays (1024 * 4) when it is constructed, and
	 * serialization writes all of them.
	 */
	public byte[] requestBuffer = new byte[1024 * 4];
	public byte[] responseBuffer = new byte[1024 * 4];
	public byte[] cipherBuffer = new byte[1024 * 4];

	/**
	 * Public, unlike most fields, and filled only by Tools.findItem from the first DialogItem
	 * whose code matches.
	 */
	public String title; // 警告信息标题
	public String message; // 警告信息

	public String handler; // 警告信息查看方法

	/**
	 * Package-private: code outside this package reaches these only through the accessors, and
	 * some fields, such as payAmount and phoneMask, have a setter but no getter.
	 */
	String transCode; // 交易码
	String payAmount; // 交易金额
	String accName; // 姓名

	String cardHolder; // 发卡行名称
	String cardNumMasked; // 银行卡号
	String cardPhone; // 银行卡绑定手机号
	String bankName; // 银行名称

	String bankCode; // 银行代码
	String cardType; // 银行卡类型
	/**
	 * queryCardInfo returns 0 for a found card only when this field reads exactly "1".
	 */
	String cardStatus; // 银行卡状态
	String idType; // 证件类型
	/**
	 * Set from the reply key "id" by queryCardInfo, together with accName from "accname".
	 */
	String idNumber; // 证件号码

	String payChannelCode; // 渠道简码
	String cardNum; // 银行卡号
	String bankSerial;
	String payTime; // 交易时间

	String authCode; // 提现码

	String bankType;
	String cardIndex;

	/**
	 * payMethod through signFlag are set together by fetchPayConfig when the configuration request
	 * succeeds.
	 */
	String payMethod;
	String payChannel;
	String paypalMsmsSend;
	String bankSmsSend;
	String signFlag;

	String paySerial; // PP交易唯一标识
	String phone; // 用户绑定手机号
	String mobile; // 用户手机ID

	String cardTypeCode; // 卡种
	String nextAuth;

	String cardValidity;
	String cvn2;
	String expireDate;

	/**
	 * Filled by sendSmsCode from the reply's "phonemask" key on success.
	 */
	String phoneMask;// 脱敏手机号

	/**
	 * tranResult and resultInfo are overwritten by every reply, even a failed one; callers compare
	 * tranResult with "000000" to decide success.
	 */
	String tranResult;
	String resultInfo;
	String bankSmsSendFlag;

	/**
	 * Set by payWithCard from "bankserialno" on a successful payment; bankSerial is a separate
	 * field with its own setter.
	 */
	String bankSerialNo;

	public void setPayAmount(String payAmount)
	{
		this.payAmount = payAmount;
	}

	public void setCardHolder(String cardHolder)
	{
		this.cardHolder = cardHolder;
	}

	public void setCardNumMasked(String cardNumMasked)
	{
		this.cardNumMasked = cardNumMasked;
	}

	public void setPayChannel(String payChannel)
	{
		this.payChannel = payChannel;
	}

	public void setPayMethod(String payMethod)
	{
		this.payMethod = payMethod;
	}

	public void setPaypalMsmsSend(String paypalMsmsSend)
	{
		this.paypalMsmsSend = paypalMsmsSend;
	}

	public void setBankSmsSend(String bankSmsSend)
	{
		this.bankSmsSend = bankSmsSend;
	}

	public void setSignFlag(String signFlag)
	{
		this.signFlag = signFlag;
	}

	public void setExpireDate(String expireDate)
	{
		this.expireDate = expireDate;
	}

	public void setBankSmsSendFlag(String bankSmsSendFlag)
	{
		this.bankSmsSendFlag = bankSmsSendFlag;
	}

	public void setCardStatus(String cardStatus)
	{
		this.cardStatus = cardStatus;
	}

	public String getTranResult()
	{
		return tranResult;
	}

	public void setTranResult(String tranResult)
	{
		this.tranResult = tranResult;
	}

	public String getResultInfo()
	{
		return resultInfo;
	}

	public void setResultInfo(String resultInfo)
	{
		this.resultInfo = resultInfo;
	}

	public String getPayTime()
	{
		return payTime;
	}

	public void setTransCode(String transCode)
	{
		this.transCode = transCode;
	}

	public String getIdType()
	{
		return idType;
	}

	public void setPayTime(String payTime)
	{
		this.payTime = payTime;
	}

	public String getBankType()
	{
		return bankType;
	}

	public void setPayChannelCode(String payChannelCode)
	{
		this.payChannelCode = payChannelCode;
	}

	public String getIdNumber()
	{
		return idNumber;
	}

	public void setBankCode(String bankCode)
	{
		this.bankCode = bankCode;
	}

	public String getAccName()
	{
		return accName;
	}

	public void setBankSerial(String bankSerial)
	{
		this.bankSerial = bankSerial;
	}

	public String getCardNum()
	{
		return cardNum;
	}

	public void setCardTypeCode(String cardTypeCode)
	{
		this.cardTypeCode = cardTypeCode;
	}

	public String getCardPhone()
	{
		return cardPhone;
	}

	public void setIdType(String idType)
	{
		this.idType = idType;
	}

	public String getAuthCode()
	{
		return authCode;
	}

	public void setBankType(String bankType)
	{
		this.bankType = bankType;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setCardType(String cardType)
	{
		this.cardType = cardType;
	}

	public String getCardIndex()
	{
		return cardIndex;
	}

	public void setBankName(String bankName)
	{
		this.bankName = bankName;
	}

	public String getPaySerial()
	{
		return paySerial;
	}

	public void setIdNumber(String idNumber)
	{
		this.idNumber = idNumber;
	}

	public String getCardHolder()
	{
		return cardHolder;
	}

	public void setAccName(String accName)
	{
		this.accName = accName;
    }
	
	public String getCardNumMasked()
	{
		return cardNumMasked;
	}
	
	public void setCardNum(String cardNum)
	{
		this.cardNum = cardNum;
    }
	
	public String getCardStatus()
	{
		return cardStatus;
	}
	
	public void setCardPhone(String cardPhone)
	{
		this.cardPhone = cardPhone;
	}
	
	public String getPayMethod()
	{
		return payMethod;
	}
	
	public void setAuthCode(String authCode)
	{
		this.authCode = authCode;
	}
	
	public String getPayChannel()
	{
		return payChannel;
	}
	
	public void setNextAuth(String nextAuth)
	{
		this.nextAuth = nextAuth;
	}
	
	public String getBankSmsSend()
	{
		return bankSmsSend;
	}
	
	public void setPhone(String phone)
	{
		this.phone = phone;
	}
	
	public String getPaypalMsmsSend()
	{
		return paypalMsmsSend;
    }
	
	public void setCardValidity(String cardValidity)
	{
		this.cardValidity = cardValidity;
	}
	
	public String getExpireDate()
	{
		return expireDate;
	}
	
	public void setCvn2(String cvn2)
	{
		this.cvn2 = cvn2;
	}
	
	public String getBankSmsSendFlag()
	{
		return bankSmsSendFlag;
	}
	
	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}
	
	public String getSignFlag()
	{
		return signFlag;
	}
	
	public void setCardIndex(String cardIndex)
	{
		this.cardIndex = cardIndex;
	}
	
	public void setPaySerial(String paySerial)
	{
		this.paySerial = paySerial;
	}
	
	public void setBankSerialNo(String bankSerialNo)
	{
		this.bankSerialNo = bankSerialNo;
	}
	
	public void setPhoneMask(String phoneMask)
	{
		this.phoneMask = phoneMask;
	}
}
