/*
 * One row of the payment list: display name, date, people count and price, plus the order
 * excursion behind it.
 */
package com.obnotor.tezexcursion.activity;

import com.obnotor.tezexcursion.model.OrderExcursionDto;

import java.util.Date;

final class PaymentExcursionItem
{
	String name;
	Date date;
	Integer count;
	Double price;
	OrderExcursionDto excursionDto;

	final PaymentActivity activity;

	PaymentExcursionItem(PaymentActivity paymentActivity)
	{
		activity = paymentActivity;
	}
}
