/*
 * Shows countries, one row each with its name and flag, and gives every row a
 * CountryItemClickListener that returns the chosen country to the caller. The theme's
 * selectableItemBackground is resolved once in the constructor and applied to each inflated row.
 */
package com.obnotor.tezexcursion.activity;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.model.AppCountry;

import java.util.ArrayList;
import java.util.List;

public final class CountryListAdapter extends RecyclerView.Adapter
{
	/**
	 * Package-private so CountryItemClickListener can set the result on this activity and finish
	 * it.
	 */
	Activity activity;
	private final TypedValue typedValue = new TypedValue();
	private int backgroundResId;
	private List<AppCountry> countries;

	public CountryListAdapter(Activity activity, List<AppCountry> countries)
	{
		this.activity = activity;
		activity.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
		backgroundResId = typedValue.resourceId;
		// Copied so that later changes to the caller's list do not alter what the adapter shows.
		this.countries = new ArrayList<>(countries);
	}

	@Override
	public AppCountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_app_countries, parent, false);
		itemView.setBackgroundResource(backgroundResId);
		return new AppCountryViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		AppCountryViewHolder holder = ((AppCountryViewHolder)viewHolder);
		// Stored on the holder so the click listener knows which country was tapped.
		holder.country = countries.get(position);
		AppCountry country = countries.get(position);
		holder.nameView.setText(country.getNameResourceId());
		holder.flagView.setImageDrawable(ContextCompat.getDrawable(activity, country.getFlagImageId()));
		holder.rootView.setOnClickListener(new CountryItemClickListener(this, holder));
	}

	@Override
	public int getItemCount()
	{
		return countries.size();
	}

}
