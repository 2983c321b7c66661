/*
 * Turns an Alipay result message into a payment outcome on the handle. For what 1 it closes the
 * progress display, reads the status out of the result string and checks the signature. It then
 * calls paySuccess or payFail. Other message codes are ignored.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import android.os.Handler;
import android.os.Message;

import com.alipay.pay.ResultChecker;

class AlixpayResultHandler extends Handler{
	final AlixpayPruchaseHandle alixpayHandle;

	AlixpayResultHandler(AlixpayPruchaseHandle handle){
		alixpayHandle = handle;
	}

	@Override
	public void handleMessage(Message msg) {

		try {
			String strRet = (String) msg.obj;
			switch (msg.what) {
			case 1: {


				alixpayHandle.closeProgress();

				// 同步返回需要验证的信息
				try {

					// Example: for "resultStatus={9000};memo={}" start is 0+14 and end is the
					// index of "};memo=", giving "9000". A missing "};memo=" makes end -1, so
					// substring throws and the catch reports failure.
					int startIndex = strRet.indexOf("resultStatus=")+"resultStatus={".length();
					int endIndex = strRet.indexOf("};memo=");
					String status = strRet.substring(startIndex, endIndex);

					ResultChecker resultChecker = new ResultChecker(
							strRet);
					int retVal = resultChecker
							.checkSign();
					// 返回验签错误
					if (retVal == 1) {
						alixpayHandle.payFail("验签失败", true);					

					} else {
						if("9000".equals(status)){							
							alixpayHandle.paySuccess();
						}
						else{							
							alixpayHandle.payFail("支付失败", false);

						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					alixpayHandle.payFail("支付失败", true);					
				}

			}
			break;
			default:
				break;
			}
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
