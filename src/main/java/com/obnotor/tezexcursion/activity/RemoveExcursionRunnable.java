/*
 * Runs after an excursion removal: it updates the list height and starts a new CalculatePriceTask
 * for the changed order.
 */
package com.obnotor.tezexcursion.activity;

final class RemoveExcursionRunnable implements Runnable
{
	final PaymentExcursionsAdapter adapter;

	RemoveExcursionRunnable(PaymentExcursionsAdapter paymentExcursionsAdapter)
	{
		adapter = paymentExcursionsAdapter;
	}

	@Override
	public void run()
	{
		adapter.activity.updateRecyclerHeight();
		(new CalculatePriceTask(adapter.activity)).execute();
	}
}
