/*
 * Feeds excursions into a RecyclerView and narrows them by a name prefix typed in search. It keeps
 * a full list and a filtered list. The filtered list drives the item count and binding, and each
 * filter call rebuilds it from the full list. Binding fills the name, the HTML announce, the adult
 * price and a Glide thumbnail, and attaches a listener that opens the excursion's detail screen.
 */
package com.obnotor.tezexcursion.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.model.ExcursionDto;
import com.obnotor.tezexcursion.model.ExcursionImageDto.ImageSize;
import com.obnotor.tezexcursion.helper.DeviceUtils;
import com.obnotor.tezexcursion.helper.DialogUtils;
import com.obnotor.tezexcursion.helper.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class ExcursionsAdapter extends RecyclerView.Adapter {

    /**
     * Resolves the theme's selectable item background once, so every created row gets the standard
     * touch feedback without another lookup.
     */
    private final TypedValue backgroundValue = new TypedValue();
    private int backgroundResId;
    private List<ExcursionDto> allExcursions;
    private List<ExcursionDto> filteredExcursions;
    /**
     * Package-visible so ExcursionItemClickListener can start the detail activity through it.
     */
    Context context;

    public ExcursionsAdapter(Context context, List<ExcursionDto> data) {
        this.context = context;
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, backgroundValue, true);
        backgroundResId = backgroundValue.resourceId;
        // Both lists are copies of the caller's list, and both start with every item, which means
        // no filter is applied.
        allExcursions = new ArrayList<>(data);
        filteredExcursions = new ArrayList<>(data);
    }

    @Override
    public int getItemCount() {
        return filteredExcursions.size();
    }

    public void filterExcursions(String text) {
        filteredExcursions = new ArrayList<>();
        // Case is folded on both sides, so "pa" matches a name starting with "Pa". An empty text
        // matches every excursion and restores the full list.
        text = text.toLowerCase();
        for (ExcursionDto excursionDto : allExcursions) {
            if (excursionDto.getName().toLowerCase().startsWith(text)) {
                filteredExcursions.add(excursionDto);
            }
        }
        // A full refresh, because the filtered list is replaced as a whole.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_excursions, parent, false);
        view.setBackgroundResource(backgroundResId);

        return new ExcursionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ExcursionViewHolder holder = (ExcursionViewHolder) viewHolder;

        // Stored on the holder so its click listener opens the excursion this row now shows.
        holder.excursion = filteredExcursions.get(position);

        ExcursionDto excursion = filteredExcursions.get(position);
        holder.nameText.setText(excursion.getName());

        // The announce is HTML markup. An empty announce clears the text, so a recycled row does
        // not keep the previous excursion's description.
        if (StringUtils.isNotEmpty(excursion.getAnnounce())) {
            holder.descriptionText.setText(Html.fromHtml(excursion.getAnnounce()));
        } else {
            holder.descriptionText.setText("");
        }

        // Without an adult price the text is cleared, for the same reason as the description.
        if (excursion.getAdultPrice() != null) {
            holder.priceText.setText(DialogUtils.formatPrice(context, excursion.getAdultPrice(), true));
        } else {
            holder.priceText.setText("");
        }

        holder.rootView.setOnClickListener(new ExcursionItemClickListener(this, holder));
        if (excursion.getMainImage() != null) {
            // Asks for the small image variant that matches the screen density.
            String imageUrl = excursion.getMainImage().getImageUrl(ImageSize.small, DeviceUtils.getScreenDensity(context));
            Glide.with(holder.thumbImageView.getContext())
                    .load(imageUrl).centerCrop().crossFade().fitCenter()
                    .into(holder.thumbImageView);
        } else {
            // The placeholder is set explicitly, so a recycled row does not keep another
            // excursion's picture.
            holder.thumbImageView.setImageResource(R.drawable.placeholder);
        }
    }
}
