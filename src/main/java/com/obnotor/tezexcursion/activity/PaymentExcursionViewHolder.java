/*
 * Holds one payment-list row and acts as the click listener for both the remove button and the
 * whole row. A remove tap opens a confirm dialog with the activity's delete message, and any other
 * tap opens one with its edit message. The confirm listeners then remove the item or return it for
 * editing; the cancel listeners do nothing.
 */
package com.obnotor.tezexcursion.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.helper.DialogUtils;

public final class PaymentExcursionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
	public final View itemView;
	public final TextView nameTextView;
	public final TextView countTextView;
	public final TextView executeDateTextView;
	public final TextView priceTextView;
	public final ImageButton removeButton;

	/**
	 * Set by PaymentExcursionsAdapter on each bind; the remove and edit listeners read its
	 * excursionDto.
	 */
	public PaymentExcursionItem item;

	final PaymentExcursionsAdapter adapter;

	public PaymentExcursionViewHolder(PaymentExcursionsAdapter paymentExcursionsAdapter, View view)
	{
		super(view);
		adapter = paymentExcursionsAdapter;
		itemView = view;
		nameTextView = (TextView)view.findViewById(R.id.paymentListNameTextView);
		countTextView = (TextView)view.findViewById(R.id.paymentListCountTextView);
		executeDateTextView = (TextView)view.findViewById(R.id.paymentListExecuteDateTextView);
		priceTextView = (TextView)view.findViewById(R.id.paymentListPriceTextView);
		removeButton = (ImageButton)view.findViewById(R.id.paymentListRemoveButton);
		removeButton.setOnClickListener(this);
		itemView.setOnClickListener(this);
	}

	public String toString()
	{
		return super.toString() + " '" + nameTextView.getText();
	}

	@Override
	public void onClick(View v)
	{
		// Both the button and the row send clicks here, so the clicked view decides which dialog
		// opens.
		if(v.equals(removeButton))
		{
			DialogUtils.showConfirmDialog(adapter.activity, adapter.activity.deleteExcursionMessage,
					new RemoveConfirmListener(this), new RemoveCancelListener(this));
		} else
		{
			DialogUtils.showConfirmDialog(adapter.activity, adapter.activity.editExcursionMessage,
					new EditExcursionListener(this), new EditCancelListener(this));
		}
	}

}
