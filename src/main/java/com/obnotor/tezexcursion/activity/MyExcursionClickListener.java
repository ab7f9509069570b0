/*
 * Opens MyExcursionActivity for the tapped row. It passes the holder's bound excursion as the
 * myExcursion extra and starts the activity from the clicked view's context.
 */
package com.obnotor.tezexcursion.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class MyExcursionClickListener implements View.OnClickListener
{
	final MyExcursionsAdapter adapter;
	final MyExcursionViewHolder holder;

	MyExcursionClickListener(final MyExcursionsAdapter adapter, final MyExcursionViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		Context context = v.getContext();
		Intent intent = new Intent(context, MyExcursionActivity.class);
		intent.putExtra("myExcursion", holder.excursion);
		context.startActivity(intent);
	}

}
