/*
 * Sends the payment screen's order to the server as a booking. When the server returns a booked
 * order, it finishes PaymentActivity with RESULT_OK and that order. Card payment uses bookOrder
 * and any other case uses bookOrderAtGuide. ConfirmVoucherListener starts this task only while
 * activity.bookOrderTask is null, and onFinally clears that field so a later confirmation can book
 * again.
 */
package com.obnotor.tezexcursion.activity;

import android.app.Activity;
import android.content.Intent;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.common.ServerTask;
import com.obnotor.tezexcursion.model.OrderDto;

final class BookOrderTask extends ServerTask
{
	final PaymentActivity activity;

	BookOrderTask(PaymentActivity paymentActivity)
	{
	    super(paymentActivity);
		this.activity = paymentActivity;
	}

	@Override
	protected String getCacheName()
	{
		return null;
	}

	@Override
	protected Object fetchResult()
	{
		// A null payment-by-card flag counts as false, so such orders go through bookOrderAtGuide.
		return (activity.order.getPaymentByCard()!= null && activity.order.getPaymentByCard()) ? serverService.bookOrder(activity.order) :
				serverService.bookOrderAtGuide(activity.order);
	}

	@Override
	protected void handleResult(Object result)
	{
		OrderDto order = (OrderDto)result;
		// A null result starts nothing and leaves the payment screen open.
		if(order != null)
		{
			Intent data = new Intent(activity.getIntent());
			data.putExtra("order", order);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
	}

	@Override
	protected String getProgressMessage()
	{
		return activity.getString(R.string.progressBookOrder);
	}

	@Override
	protected void cancelAndFinish()
	{
	}

	@Override
	protected void onFinally()
	{
		super.onFinally();
		activity.bookOrderTask = null;
	}
}
