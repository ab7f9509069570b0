/*
 * Shows the excursions of the payment order as rows of name, people count, date and price, and
 * removes rows on request. Removing a row drops it from the adapter and from the order's excursion
 * list. After 500 ms, RemoveExcursionRunnable resizes the list and recalculates the price.
 */
package com.obnotor.tezexcursion.activity;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.helper.DateFormatter;
import com.obnotor.tezexcursion.helper.DialogUtils;
import com.obnotor.tezexcursion.model.OrderExcursionDto;

import java.util.ArrayList;
import java.util.List;

final class PaymentExcursionsAdapter extends RecyclerView.Adapter
{
	private Context context;
	private int backgroundResId;
	private final TypedValue typedValue = new TypedValue();
	/**
	 * Copied from the caller's list in the constructor and read by position in removeItem and
	 * onBindViewHolder.
	 */
	List<PaymentExcursionItem> items;
	final PaymentActivity activity;

	PaymentExcursionsAdapter(PaymentActivity paymentActivity, Context context, List paymentItems)
	{
		activity = paymentActivity;
		context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
		backgroundResId = typedValue.resourceId;
		this.items = new ArrayList<>(paymentItems);
		this.context = context;
	}

	static void removeItem(PaymentExcursionsAdapter adapter, int position)
	{
		// The excursion is read before the item is removed, because afterwards the same position
		// holds the next item.
		OrderExcursionDto excursionDto = adapter.items.get(position).excursionDto;
		adapter.items.remove(position);
		// Tells the RecyclerView that only this row left, instead of refreshing the whole list.
		adapter.notifyItemRemoved(position);
		adapter.activity.order.getExcursions().remove(excursionDto);
		// refresh the list height and recalculate the price after a short delay
		new Handler().postDelayed(new RemoveExcursionRunnable(adapter), 500L);
	}

	@Override
	public PaymentExcursionViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_payment, parent, false);
		itemView.setBackgroundResource(backgroundResId);
		return new PaymentExcursionViewHolder(this, itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		PaymentExcursionViewHolder holder = ((PaymentExcursionViewHolder)viewHolder);
		// Stored on the holder for its click handling.
		holder.item = items.get(position);

		PaymentExcursionItem item = items.get(position);
		holder.nameTextView.setText(item.name);
		// Builds text such as 2 followed by a space and the paymentPeoplesShort string.
		holder.countTextView.setText(new StringBuilder().append(item.count.toString()).append(" ").append(activity.getString(R.string.paymentPeoplesShort)).toString());
		holder.executeDateTextView.setText(DateFormatter.format(item.date));
		holder.priceTextView.setText(DialogUtils.formatPrice(context, item.price, true));
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

}
