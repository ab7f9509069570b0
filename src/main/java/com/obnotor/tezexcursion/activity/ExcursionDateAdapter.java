/*
 * Adapts the CalendarDay list from CalendarUtils into RecyclerView date cells. Each bind sets the
 * text, typeface and colors by DayType, then applies the selected-day colors on top. It also
 * attaches an ExcursionDateClickListener that forwards the cell's day to ExcursionDateActivity.
 * The context field serves that listener as well as resource lookups.
 */
package com.obnotor.tezexcursion.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnotor.tezexcursion.R;

import java.util.ArrayList;
import java.util.List;

public final class ExcursionDateAdapter
        extends RecyclerView.Adapter<ExcursionCellViewHolder> {

    Context context;

    private List<CalendarDay> dates;

    /**
     * Resolves the theme's selectableItemBackground attribute. Its resourceId is kept so that each
     * newly created cell gets that background.
     */
    private final TypedValue typedValue = new TypedValue();

    private int backgroundResId;

    public ExcursionDateAdapter(final Context context, final List<CalendarDay> dates) {
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        backgroundResId = typedValue.resourceId;

        // Copied, so later changes to the caller's list do not alter the cells. The adapter itself
        // never modifies it.
        this.dates = new ArrayList<>(dates);
        this.context = context;
    }

    @Override
    public final ExcursionCellViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_cell_excursion_date, parent, false);
        view.setBackgroundResource(backgroundResId);
        return new ExcursionCellViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(final ExcursionCellViewHolder holder, final int position) {
        final CalendarDay date = dates.get(position);
        holder.item = date;

        final TextView cellTextView = (TextView) holder.cellView.findViewById(R.id.excursionDateCellTextView);
        cellTextView.setText(date.text);

        int backgroundColor = context.getResources().getColor(R.color.gridViewItemBackground);
        int weekTextColor = context.getResources().getColor(R.color.weekTextColor);
        int offDaysTextColor = context.getResources().getColor(R.color.otherDayTextColor);
        int daysTextColor = context.getResources().getColor(R.color.dayTextColor);

        // A recycled cell may still be bold from an allowed day.
        cellTextView.setTypeface(Typeface.DEFAULT);
        // Every case except AllowDay sets both text and background color. AllowDay only switches
        // to bold and leaves the colors the view already has.
        switch (date.type) {
            case WeekName:
                cellTextView.setTextColor(weekTextColor);
                cellTextView.setBackgroundColor(backgroundColor);
                break;
            case Day:
                cellTextView.setTextColor(daysTextColor);
                cellTextView.setBackgroundColor(backgroundColor);
                break;
            case AllowDay:
                //enforce bold Font
                cellTextView.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case OtherDay:
                cellTextView.setTextColor(offDaysTextColor);
                cellTextView.setBackgroundColor(backgroundColor);
                break;
        }

        holder.cellView.setBackgroundColor(backgroundColor);

        // selected is a nullable Boolean, so null counts as not selected. The selected colors
        // override whatever the switch set.
        if (date.selected != null && date.selected) {
            cellTextView.setTextColor(context.getResources().getColor(R.color.gridTextColorSelected));
            cellTextView.setBackgroundColor(context.getResources().getColor(R.color.gridCellSelected));
        }

        //bind click listener
        holder.cellView.setOnClickListener(new ExcursionDateClickListener(this, holder));
    }

    @Override
    public final int getItemCount() {
        return dates.size();
    }

}
