/*
 * Asks the server to recalculate the discount for the current order. On a non-null reply it
 * replaces activity.order with the reply and refreshes the price and payment-option views.
 * RemoveExcursionRunnable starts it after an excursion is removed.
 */
package com.obnotor.tezexcursion.activity;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.common.ServerTask;
import com.obnotor.tezexcursion.model.OrderDto;

final class CalculatePriceTask extends ServerTask
{
	final PaymentActivity activity;


	@Override
	protected String getCacheName()
	{
		return null;
	}

	@Override
	protected Object fetchResult()
	{
		return serverService.calculateDiscount(activity.order);
	}

	@Override
	protected void handleResult(Object result)
	{
		OrderDto order = (OrderDto)result;
		if(order != null)
		{
			activity.order = order;
			activity.updatePriceViews();
			activity.updatePaymentOptions();
		}
	}

	@Override
	protected String getProgressMessage()
	{
		return activity.getString(R.string.progressCalculatePrice);
	}

	CalculatePriceTask(PaymentActivity paymentActivity)
	{
		super(paymentActivity);
		this.activity = paymentActivity;
	}
}
