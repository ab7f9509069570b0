/*
 * Holds the views of one row in the my-excursions list, looked up once in the constructor,
 * together with the excursion bound to that row.
 */
package com.obnotor.tezexcursion.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.model.MyExcursionDto;

public final class MyExcursionViewHolder extends RecyclerView.ViewHolder
{
	public final View itemView;
	public final TextView nameTextView;
	public final TextView pickupInfoTextView;
	public final TextView biletTextView;

	/**
	 * Set by MyExcursionsAdapter on each bind and read by MyExcursionClickListener to open the
	 * right excursion.
	 */
	public MyExcursionDto excursion;

	public MyExcursionViewHolder(final View itemView)
	{
		super(itemView);
		this.itemView = itemView;
		biletTextView = (TextView)itemView.findViewById(R.id.myExcursionsBiletTextView);
		nameTextView = (TextView)itemView.findViewById(R.id.myExcursionsNameTextView);
		pickupInfoTextView = (TextView)itemView.findViewById(R.id.myExcursionsPickupInfoTextView);
	}

	@Override
	public String toString()
	{
		return super.toString() + " '" + nameTextView.getText();
	}
}
