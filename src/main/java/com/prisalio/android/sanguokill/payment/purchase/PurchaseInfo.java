/*
 * An immutable record of one purchase: channel, product ID, count, float price, and display names
 * for the channel and product, all fixed by the constructor.
 */
package com.prisalio.android.sanguokill.payment.purchase;

public class PurchaseInfo {
	private final int channel;
	private final int productID;
	private final int nums;
	private final float price;
	private final String channelName;
	private final String productName;

	/**
	 * No argument is checked. Null names and zero or negative counts or prices are stored as
	 * given.
	 */
	public PurchaseInfo(int channel, int productID, int nums, float price, String channelName, String productName) {
		this.channel = channel;
		this.productID = productID;
		this.nums = nums;
		this.price = price;
		this.channelName = channelName;
		this.productName = productName;
	}

	public int getChannel() {
		return channel;
	}

	public int getProductID() {
		return productID;
	}

	public int getNums() {
		return nums;
	}

	public float getPrice() {
		return price;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getProductName() {
		return productName;
	}
}
