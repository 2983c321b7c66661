/*
 * Shows the purchase channels as a list of buttons in a dialog sized to 60% of the screen width,
 * and the dialog serves as its own ListAdapter. Callers clear the list with initChannels and add
 * one button per PurchaseInfo with addChannel. Each button carries its own click listener, built
 * with this dialog and that channel's info.
 */
package com.prisalio.android.sanguokill.payment.purchase;

import android.app.Dialog;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.prisalio.android.sanguokill.R;
import com.prisalio.android.sanguokill.SanGuoKillActivity;

import java.util.ArrayList;

public class PurchaseDialog extends Dialog implements ListAdapter {
	private ListView					listView;
	private ArrayList<Button>			channelButtons;

	public PurchaseDialog() {
		super(SanGuoKillActivity.getInstance(), R.style.inputsDialog);
		setContentView(R.layout.layout_buy_dialog);

		int width = SanGuoKillActivity.getInstance().getWindowManager().getDefaultDisplay().getWidth();
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值

		// Example: a display 1280 pixels wide gives a dialog 768 pixels wide.
		p.width = (int) (width * 0.6); // 宽度设置为屏幕的0.6
		getWindow().setAttributes(p); // 设置生效

		channelButtons = new ArrayList<Button>();

		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(this);
	}

	public final void addChannel(PurchaseInfo purchaseInfo) {
		Button purchaseButton = new Button(SanGuoKillActivity.getInstance());
		purchaseButton.setText(purchaseInfo.getChannelName());
		purchaseButton.setOnClickListener(new PurchaseDialogClickListener(this, purchaseInfo));
		channelButtons.add(purchaseButton);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getCount() {
		return channelButtons.size();
	}

	@Override
	public Object getItem(int index) {
		return null;
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public int getItemViewType(int index) {
		return 0;
	}

	/**
	 * Returns the stored button for the row and ignores the recycled view, so each row always
	 * shows its own button instance.
	 */
	@Override
	public View getView(int index, View view, ViewGroup viewGroup) {
		return channelButtons.get(index);
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	public final void initChannels() {
		channelButtons.clear();
	}

	@Override
	public boolean isEmpty() {
		return channelButtons.isEmpty();
	}

	@Override
	public boolean isEnabled(int index) {
		// Rows are disabled as list items, which leaves reacting to clicks to each button's own
		// listener.
		return false;
	}

	/**
	 * Registrations are dropped, so this adapter never notifies the list when channels are added
	 * or cleared.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {

	}

}
