package com.obnotor.tezexcursion.activity;

import com.obnotor.tezexcursion.model.OrderExcursionDto;

import java.util.Date;

/**
 * One payment row. The fields are filled in by the code that builds the rows.
 */
final class PaymentExcursionItem
{
	String name;
	Date date;
	Integer count;
	Double price;
	OrderExcursionDto excursionDto;

	final PaymentActivity activity;

	private PaymentExcursionItem(PaymentActivity paymentActivity)
	{
		activity = paymentActivity;
	}

	/**
	 * The marker argument is ignored. Both constructors only bind the activity.
	 */
	PaymentExcursionItem(PaymentActivity paymentActivity, byte marker)
	{
		this(paymentActivity);
	}
}
