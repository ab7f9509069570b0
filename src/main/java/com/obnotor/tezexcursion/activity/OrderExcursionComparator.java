/*
 * Orders payment items by execute date, earliest first, and items on the same date by name. For
 * example, two items on one date named B and A sort as A, then B.
 */
package com.obnotor.tezexcursion.activity;

import java.util.Comparator;

final class OrderExcursionComparator implements Comparator
{
	final PaymentActivity activity;

	OrderExcursionComparator(PaymentActivity paymentActivity)
	{
		activity = paymentActivity;
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		PaymentExcursionItem item1 = (PaymentExcursionItem)o1;
		PaymentExcursionItem item2 = (PaymentExcursionItem)o2;
		int result = item1.excursionDto.getExecuteDate().compareTo(item2.excursionDto.getExecuteDate());
		if(result == 0)
		{
			result = item1.name.compareTo(item2.name);
		}
		return result;
	}
}
