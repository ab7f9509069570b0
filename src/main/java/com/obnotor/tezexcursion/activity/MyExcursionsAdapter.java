/*
 * Shows the user's excursions, one row each with name, bilet and pickup information, and opens
 * MyExcursionActivity when a row is tapped. The constructor copies the list, resolves the theme's
 * selectableItemBackground once, and that background is applied to every inflated row.
 */
package com.obnotor.tezexcursion.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.helper.DateFormatter;
import com.obnotor.tezexcursion.model.MyExcursionDto;

import java.util.ArrayList;
import java.util.List;

public final class MyExcursionsAdapter extends RecyclerView.Adapter
{
	private Context context;
	private final TypedValue typedValue = new TypedValue();
	private int backgroundResId;
	private List<MyExcursionDto> excursions;

	public MyExcursionsAdapter(Context context, List<MyExcursionDto> excursions)
	{
		this.context = context;
		context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
		backgroundResId = typedValue.resourceId;
		this.excursions = new ArrayList<>(excursions);
	}

	@Override
	public MyExcursionViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_excursions, parent, false);
		itemView.setBackgroundResource(backgroundResId);
		return new MyExcursionViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		MyExcursionViewHolder holder = ((MyExcursionViewHolder)viewHolder);
		// Stored on the holder because MyExcursionClickListener reads it from there when the row
		// is tapped.
		holder.excursion = excursions.get(position);

		final MyExcursionDto excursion = holder.excursion;

		holder.nameTextView.setText(excursion.getExcursionName());
		holder.biletTextView.setText(excursion.getBilet());
		// The pickup line is the formatted execute date, a space, then the myExcursionsPickupPoint
		// string filled with the pickup point name.
		holder.pickupInfoTextView.setText(new StringBuilder().append(DateFormatter.formatExecuteDate(excursion.getExecuteDate())).append(" ").append(context.getString(R.string.myExcursionsPickupPoint, excursion.getPickupPointName())).toString());
		// A fresh listener on each bind keeps a recycled row tied to its current excursion.
		holder.itemView.setOnClickListener(new MyExcursionClickListener(this, holder));
	}

	@Override
	public int getItemCount()
	{
		return excursions.size();
	}

}
