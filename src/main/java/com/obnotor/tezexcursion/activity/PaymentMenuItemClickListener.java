/*
 * Handles the payment toolbar menu. The add-excursion item saves the order and finishes with it
 * and an addExcursion flag set to true.
 */
package com.obnotor.tezexcursion.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.obnotor.tezexcursion.R;

final class PaymentMenuItemClickListener implements Toolbar.OnMenuItemClickListener
{
	final PaymentActivity activity;

	PaymentMenuItemClickListener(PaymentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item)
	{
		boolean result = true;
		switch(item.getItemId())
		{
			case R.id.addExcursionMenuItem:
				// Saving first puts the form's input into the returned order.
				activity.saveOrder();
				Intent data = new Intent(activity.getIntent());
				data.putExtra("order", activity.order);
				data.putExtra("addExcursion", true);
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();
				break;

			default:
				// Any other item is reported as not handled by returning false.
				result = false;
		}
		return result;
	}
}
