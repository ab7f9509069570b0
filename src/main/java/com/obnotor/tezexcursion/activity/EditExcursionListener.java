/*
 * Dialog click listener that returns the saved order and the tapped row's excursion to the caller
 * and finishes the payment activity.
 */
package com.obnotor.tezexcursion.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class EditExcursionListener implements DialogInterface.OnClickListener
{
	final PaymentExcursionViewHolder holder;

	EditExcursionListener(PaymentExcursionViewHolder paymentExcursionViewHolder)
	{
		holder = paymentExcursionViewHolder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Saves the form into the order first, so the returned order holds the latest input.
		holder.adapter.activity.saveOrder();
		Intent data = holder.adapter.activity.getIntent();
		data.putExtra("order", holder.adapter.activity.order);
		data.putExtra("paymentEditExcursion", holder.item.excursionDto);
		holder.adapter.activity.setResult(Activity.RESULT_OK, data);
		holder.adapter.activity.finish();
	}
}
