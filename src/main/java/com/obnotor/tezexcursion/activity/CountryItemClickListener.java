/*
 * Handles a tap on a country row by finishing the adapter's activity with RESULT_OK. The bound
 * country's id goes back as the appCountryId extra on a copy of the launching intent.
 */
package com.obnotor.tezexcursion.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class CountryItemClickListener implements View.OnClickListener
{
	final CountryListAdapter adapter;
	final AppCountryViewHolder holder;

	CountryItemClickListener(final CountryListAdapter adapter, final AppCountryViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		Intent data = new Intent(adapter.activity.getIntent());
		data.putExtra("appCountryId", holder.country.getId());
		adapter.activity.setResult(Activity.RESULT_OK, data);
		adapter.activity.finish();
	}

}
