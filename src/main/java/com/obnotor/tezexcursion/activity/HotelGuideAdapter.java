/*
 * Lists hotel guides, one row each with name and phone, and gives every phone view a
 * HotelGuideCallListener bound to that row's guide. Rows are inflated without the selectable
 * background that the other adapters set.
 */
package com.obnotor.tezexcursion.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.model.HotelGuideDto;

import java.util.ArrayList;
import java.util.List;

public final class HotelGuideAdapter extends RecyclerView.Adapter
{
	Context context;
	private List<HotelGuideDto> hotelGuides;

	public HotelGuideAdapter(Context context, List<HotelGuideDto> guides)
	{
		// Copied so that later changes to the caller's list are not shown.
		this.hotelGuides = new ArrayList<>(guides);
		this.context = context;
	}

	@Override
	public HotelGuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_payment_at_guide, parent, false);
		return new HotelGuideViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		HotelGuideViewHolder holder = ((HotelGuideViewHolder)viewHolder);
		HotelGuideDto guide = hotelGuides.get(position);

		holder.nameView.setText(guide.getName());
		holder.phoneView.setText(guide.getPhone());
		// A new listener is made on each bind, so a recycled row refers to its current guide.
		holder.phoneView.setOnClickListener(new HotelGuideCallListener(this, guide));
	}

	@Override
	public int getItemCount()
	{
		return hotelGuides.size();
	}

}
