/*
 * Offers the payment channels for a product and routes the user through choosing and confirming
 * one. openPayForChannel tests a visibility bitmask against each native channel key, fills the
 * shared static purchaseInfos list and posts a message to the handler. The handler either confirms
 * the single entry directly or shows the channel dialog. Confirming calls getPurchaseHandle, which
 * maps the entry's channel key to the handle that performs the payment. init must run first,
 * because it creates both the handler and the list.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.prisalio.android.sanguokill.SanGuoKillActivity;

import java.util.ArrayList;

public class PurchaseManager {
	/**
	 * Message code for going straight to payment confirmation for the only entry in purchaseInfos.
	 */
	final static int PURCHASE_PRODUCT = 2067;
	/**
	 * Message code for showing the channel chooser, used whenever the list does not hold exactly
	 * one entry, including when it is empty.
	 */
	final static int SHOW_DIALOG = 2068;
	/**
	 * Created in init. A Handler built without a Looper binds to the creating thread's Looper, so
	 * the thread that calls init decides where messages run.
	 */
	private static Handler handler;

	/**
	 * Each key is used two ways: getPurchaseHandle compares it for equality with an entry's
	 * channel, and openPayForChannel tests it as bits of a visibility mask.
	 */
	public native static int nativeGetAlixPayChannelKey();
	public native static int nativeGetNduoPayChannelKey();
	public native static int nativeGetUPayChannelKey();
	public native static int nativeGetAppchinaPayChannelKey();
	public native static int nativeGetGfanPayChannelKey();
	public native static int nativeGetMMPayChannelKey();
	public native static int nativeGetWPayChannelKey();
	public native static int nativeGetMobile360ChannelKey();
	public native static int nativeGetDuoKuChannelKey();
	public native static int nativeGetDangLeChannelKey();
	public native static int nativeGetXiaoMiChannelKey();
	public native static int nativeGetUniPayChannelKey();
	public native static int nativeGetYuWanMMChannelKey();
	public native static int nativeGetYuWanDianXinChannelKey();
	public native static int nativeGetMMYouXiJiDiChannelKey();
	public native static int nativeGetXiaoCongPayChannelKey();

	public native static String nativeGetMobile360Info(String url, String code, String orderNo);
	
	public native static String nativeGetProductName(int productID);
	public native static String nativeGetProductDesc(int productID);
	public native static float nativeGetProductPrice(int productID);
	public native static String nativeGetMMID(int productID);	
	public native static String nativeGetDianXinID(int productID);
	public native static String nativeGetMMYouXiJiDiID(int productID);
	public native static String nativeGetXiaoMiID(int productID);
	public native static String nativeGetUniPayID(int productID);
	public native static String nativeGetWPayID(int productID);
	/**
	 * Both calls pass native code the same order number, channel key, product id and quantity. The
	 * failure call also carries a reason and whether to show it.
	 */
	public native static void nativePayFail(String orderNo, int channel, int productID, int nums, String reason, boolean showReason);
	public native static void nativePaySuccess(String orderNo, int channel, int productID, int nums);
	public native static void nativePreparePay(String orderNo, int channel, int productID, int nums);


	/**
	 * True when the two values share any set bit. Example: mask 0b0110 with key 0b0100 gives
	 * 0b0100, a match, while key 0b1000 gives 0, no match. A key of 0 never matches.
	 */
	private static boolean matchChannelID(int intVisibleID, int channelKey){
		int ret = intVisibleID&channelKey;
		return (ret != 0);
	}
	/**
	 * Channels for the current purchase. Each openPayForChannel call rebuilds the list, and the
	 * handler and showPurchaseDialog read it. It is null until init runs.
	 */
	static ArrayList<PurchaseInfo> purchaseInfos;
	/**
	 * Compares the channel with each native key in turn, and the first equal key picks the handle
	 * class. Both the MM key and the YuWan MM key give MMPurchaseHandle. Returns null when the
	 * channel equals none of the keys.
	 */
	static final PurchaseHandle getPurchaseHandle(PurchaseInfo purchaseInfo){
		PurchaseHandle handle = null;
		int channel = purchaseInfo.getChannel();
		if(channel == PurchaseManager.nativeGetAlixPayChannelKey()){
			handle = new AlixpayPruchaseHandle(purchaseInfo);
		}
		else if(channel == PurchaseManager.nativeGetNduoPayChannelKey()){
			handle = new NduoPruchaseHandle(purchaseInfo);
		}
		else if(channel == PurchaseManager.nativeGetUPayChannelKey()){
			handle = new UPayPurchaseHandle(purchaseInfo);
		}
		else if(channel == PurchaseManager.nativeGetAppchinaPayChannelKey()){
			handle = new AppchinaPurchaseHandle(purchaseInfo);
		}
		else if(channel == PurchaseManager.nativeGetGfanPayChannelKey()){
			handle = new GfanPurchaseHandle(purchaseInfo);
		}
		else if(channel == PurchaseManager.nativeGetMMPayChannelKey()){
			handle = new MMPurchaseHandle(purchaseInfo);
		}
		else if(channel == PurchaseManager.nativeGetWPayChannelKey()){
			handle = new WPayPurchaseHandle(purchaseInfo);
		}
		else if(channel == PurchaseManager.nativeGetMobile360ChannelKey()){
			handle = new Mobile360PurchaseHandle(purchaseInfo);
		}
		else if(channel == PurchaseManager.nativeGetDuoKuChannelKey()){
			handle = new DuoKuPurchaseHandle(purchaseInfo);
		}
		else if(channel == PurchaseManager.nativeGetDangLeChannelKey()){
			handle = new DangLePurchaseHandle(purchaseInfo);
		}
		else if(channel == PurchaseManager.nativeGetXiaoMiChannelKey()){
			handle = new XiaoMiPurchaseHandle(purchaseInfo);
		}
		else if(channel == PurchaseManager.nativeGetYuWanMMChannelKey()){
			handle = new MMPurchaseHandle(purchaseInfo);
		}
		else if(channel == PurchaseManager.nativeGetYuWanDianXinChannelKey()){
			handle = new DianXinPurchaseHandle(purchaseInfo);
		}
		else if(channel == PurchaseManager.nativeGetMMYouXiJiDiChannelKey()){
			handle = new MMYouXiJiDiPurchaseHandle(purchaseInfo);
		}
		else if(channel == PurchaseManager.nativeGetUniPayChannelKey()){
			handle = new UniPayPurchaseHandle(purchaseInfo);
		}
		else if(channel == PurchaseManager.nativeGetXiaoCongPayChannelKey()){
			handle = new XiaoCongPayPurchaseHandle(purchaseInfo);
		}
		
		return handle;
	}
	

	
	/**
	 * Creates the message handler and an empty list, then runs the static init of nine handle
	 * classes. The Alixpay, Nduo, Appchina, Gfan, WPay and XiaoCong handles get no init call here.
	 */
	public static void init(){	
		handler = new PurchaseMessageHandler();
		purchaseInfos = new ArrayList<PurchaseInfo>();
		//初始化		
		UPayPurchaseHandle.init();
		MMPurchaseHandle.init();
		Mobile360PurchaseHandle.init();
		DuoKuPurchaseHandle.init();
		DangLePurchaseHandle.init();
		XiaoMiPurchaseHandle.init();
		DianXinPurchaseHandle.init();
		MMYouXiJiDiPurchaseHandle.init();
		UniPayPurchaseHandle.init();
	}




	/**
	 * Shows a yes/no confirmation for one entry. "Yes" hands the entry to PayConfirmListener,
	 * which starts payment, and "no" has no listener. It is reached from the handler's
	 * single-entry case and from the dialog click listener.
	 */
	public static final void notifyPayDialog(PurchaseInfo purchaseInfo){
		//确认支付
									
		AlertDialog.Builder dialog = new AlertDialog.Builder(SanGuoKillActivity.getInstance());
		dialog.setTitle("提示");
		// The total is unit price times quantity, concatenated as a float. Example: price 6.0 and
		// 3 items print "3份，总计18.0元".
		dialog.setMessage("是否购买"+PurchaseManager.nativeGetProductName(purchaseInfo.getProductID())+purchaseInfo.getNums()+"份，总计"+PurchaseManager.nativeGetProductPrice(purchaseInfo.getProductID())*purchaseInfo.getNums()+"元");
		dialog.setNegativeButton("否",null);
		dialog.setPositiveButton("是", new PayConfirmListener(purchaseInfo));
		AlertDialog alertDialog = dialog.create();
		alertDialog.show();
	}
	
	/**
	 * Builds one entry for each channel whose key shares a bit with the mask, in the fixed order
	 * below, which is the order they are later added to the dialog. The chooser step itself runs
	 * through the handler.
	 */
	public static final void openPayForChannel(int intVisibleChannelIDs,int nProdID, int nums){
		
		// Clearing first drops the previous call's entries. The handler reads this same list
		// later, so a second call before the message is handled replaces what it will see.
		purchaseInfos.clear();		

		// Total for all items, stored in every entry. Example: unit price 2.5 with nums 4 gives
		// 10.0.
		float productPrice = nativeGetProductPrice(nProdID)*nums;
		String productName = nativeGetProductName(nProdID);
		
		
		// Each key is read once here and used both for the mask test and as the entry's channel,
		// so the stored channel is exactly a value getPurchaseHandle compares against.
		int alixChannelID = nativeGetAlixPayChannelKey();
		int nduoChannelID = nativeGetNduoPayChannelKey();
		int uPayChannelID = nativeGetUPayChannelKey();
		int appChinaChannelID = nativeGetAppchinaPayChannelKey();
		int gfanChannelID = nativeGetGfanPayChannelKey();
		int mmChannelID = nativeGetMMPayChannelKey();
		int wChannelID = nativeGetWPayChannelKey();
		int mobile360ChannelID = nativeGetMobile360ChannelKey();
		int duokuChannelID = nativeGetDuoKuChannelKey();
		int dangleChannelID = nativeGetDangLeChannelKey();
		int xiaomiChannelID = nativeGetXiaoMiChannelKey();
		int yuwanMMChannelID = nativeGetYuWanMMChannelKey();
		int yuwanDianXinChannelID = nativeGetYuWanDianXinChannelKey();
		int MMYouXiJiDiChannelID = nativeGetMMYouXiJiDiChannelKey();
		int uniPayChannelID = nativeGetUniPayChannelKey();
		int xiaoCongChannelID = nativeGetXiaoCongPayChannelKey();



		// Several channels share the same display label, so an entry is told apart by its channel
		// key, not its label.
		if(matchChannelID(intVisibleChannelIDs, alixChannelID)){
			
			PurchaseInfo alixpayInfo = new PurchaseInfo(alixChannelID,nProdID,nums,productPrice,"支付宝",productName);
			purchaseInfos.add(alixpayInfo);
		}

		if(matchChannelID(intVisibleChannelIDs, nduoChannelID)){
			
			PurchaseInfo nduoInfo = new PurchaseInfo(nduoChannelID,nProdID,nums,productPrice,"话费点卡",productName);
			purchaseInfos.add(nduoInfo);
		}

		if(matchChannelID(intVisibleChannelIDs, uPayChannelID)){
			
			PurchaseInfo uPayInfo = new PurchaseInfo(uPayChannelID,nProdID,nums,productPrice,"话费支付",productName);
			purchaseInfos.add(uPayInfo);
		}

		if(matchChannelID(intVisibleChannelIDs, appChinaChannelID)){
			
			PurchaseInfo appchinaInfo = new PurchaseInfo(appChinaChannelID,nProdID,nums,productPrice,"话费点卡",productName);
			purchaseInfos.add(appchinaInfo);
		}

		if(matchChannelID(intVisibleChannelIDs, gfanChannelID)){
			
			PurchaseInfo gfanInfo = new PurchaseInfo(gfanChannelID,nProdID,nums,productPrice,"话费支付",productName);
			purchaseInfos.add(gfanInfo);
		}

		if(matchChannelID(intVisibleChannelIDs, mmChannelID)){
			
			PurchaseInfo mmInfo = new PurchaseInfo(mmChannelID,nProdID,nums,productPrice,"话费支付",productName);
			purchaseInfos.add(mmInfo);
		}


		
		if(matchChannelID(intVisibleChannelIDs, wChannelID)){
			
			PurchaseInfo wpayInfo = new PurchaseInfo(wChannelID,nProdID,nums,productPrice,"话费支付",productName);
			purchaseInfos.add(wpayInfo);
		}

		if(matchChannelID(intVisibleChannelIDs, mobile360ChannelID)){
			
			PurchaseInfo mobile360Info = new PurchaseInfo(mobile360ChannelID,nProdID,nums,productPrice,"360支付",productName);
			purchaseInfos.add(mobile360Info);
		}

		if(matchChannelID(intVisibleChannelIDs, duokuChannelID)){
			
			PurchaseInfo duokuInfo = new PurchaseInfo(duokuChannelID,nProdID,nums,productPrice,"多酷支付",productName);
			purchaseInfos.add(duokuInfo);
		}

		if(matchChannelID(intVisibleChannelIDs, dangleChannelID)){
			PurchaseInfo dangleInfo = new PurchaseInfo(dangleChannelID,nProdID,nums,productPrice,"话费点卡",productName);
			purchaseInfos.add(dangleInfo);
		}
		
		if(matchChannelID(intVisibleChannelIDs, xiaomiChannelID)){
			PurchaseInfo xiaomiInfo = new PurchaseInfo(xiaomiChannelID,nProdID,nums,productPrice,"小米支付",productName);
			purchaseInfos.add(xiaomiInfo);
		}
		
		// The YuWan MM key gets its own entry, even though getPurchaseHandle later maps it to the
		// same handle class as the MM key.
		if(matchChannelID(intVisibleChannelIDs, yuwanMMChannelID)){
			PurchaseInfo mmYuwanInfo = new PurchaseInfo(yuwanMMChannelID,nProdID,nums,productPrice,"话费支付",productName);
			purchaseInfos.add(mmYuwanInfo);
		}
		
		if(matchChannelID(intVisibleChannelIDs, yuwanDianXinChannelID)){
			PurchaseInfo dianxinYuwanInfo = new PurchaseInfo(yuwanDianXinChannelID,nProdID,nums,productPrice,"话费支付",productName);
			purchaseInfos.add(dianxinYuwanInfo);
		}
		
		if(matchChannelID(intVisibleChannelIDs, MMYouXiJiDiChannelID)){
			PurchaseInfo mmyouxijidiInfo = new PurchaseInfo(MMYouXiJiDiChannelID,nProdID,nums,productPrice,"话费支付",productName);
			purchaseInfos.add(mmyouxijidiInfo);
		}
		
		if(matchChannelID(intVisibleChannelIDs, uniPayChannelID)){
			PurchaseInfo unipayInfo = new PurchaseInfo(uniPayChannelID,nProdID,nums,productPrice,"话费支付",productName);
			purchaseInfos.add(unipayInfo);
		}
		
		if(matchChannelID(intVisibleChannelIDs, xiaoCongChannelID)){
			PurchaseInfo xiaocongInfo = new PurchaseInfo(xiaoCongChannelID,nProdID,nums,productPrice,"小葱支付",productName);
			purchaseInfos.add(xiaocongInfo);
		}

				
		// Exactly one entry skips the chooser and goes straight to confirmation. Zero or several
		// entries post SHOW_DIALOG, so a mask matching no key still opens a chooser with no
		// channels.
		Message msg = new Message();
		if(purchaseInfos.size()==1){
			msg.what = PURCHASE_PRODUCT;
		}
		else{
			msg.what = SHOW_DIALOG;
		}
		// Posting defers the dialog work to the handler's Looper thread, so it runs after this
		// call returns.
		handler.sendMessage(msg);
	}

	/**
	 * Called for SHOW_DIALOG. It builds a fresh dialog, calls initChannels before adding anything,
	 * adds each entry in list order and then shows it.
	 */
	public final static void showPurchaseDialog(){
		PurchaseDialog dialog = new PurchaseDialog();
		dialog.initChannels();
		for(int i=0; i<purchaseInfos.size(); i++){
			dialog.addChannel(purchaseInfos.get(i));
		}
		dialog.show();
	}

}
