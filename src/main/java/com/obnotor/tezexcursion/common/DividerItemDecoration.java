/*
 * RecyclerView decoration that draws the theme's list divider drawable after each visible child.
 * It also reserves space for the divider in the item offsets. The constructor always sets the
 * orientation to vertical, so the divider runs across the width below each item.
 */
package com.obnotor.tezexcursion.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * An item decoration that draws a divider between items
 */

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
	
	/**
	 * The single theme attribute that is looked up, which is the platform's list divider drawable.
	 */
	private static final int[] ATTRS = new int[] { android.R.attr.listDivider };
	
	private Drawable divider;
	
	/**
	 * Default divider will be used
	 */
	public DividerItemDecoration(Context context) {
		// The drawable is read at index 0 of ATTRS. The TypedArray is recycled right after, as
		// styled attribute arrays require.
		final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
		divider = styledAttributes.getDrawable(0);
		styledAttributes.recycle();
		
		this.orientation = LinearLayoutManager.VERTICAL;
	}
	
	/**
	 * The orientation of the decoration layout.
	 */
	private int orientation;
	
	@Override
	public final void onDraw(Canvas c, RecyclerView parent) {
		if (orientation == LinearLayoutManager.VERTICAL) {
			// The divider spans the list's inner width, from the left padding to the width minus
			// the right padding.
			final int left = parent.getPaddingLeft();
			final int right = parent.getWidth() - parent.getPaddingRight();
			
			final int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i++) {
				final View child = parent.getChildAt(i);
				final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				// For example, a child with bottom 100, bottomMargin 4 and a divider of intrinsic
				// height 2 gets the band from 104 to 106.
				final int top = child.getBottom() + params.bottomMargin;
				final int bottom = top + divider.getIntrinsicHeight();
				divider.setBounds(left, top, right, bottom);
				divider.draw(c);
			}
		}
		else { // orientation == LinearLayoutManager.HORIZONTAL
			final int top = parent.getPaddingTop();
			final int bottom = parent.getHeight() - parent.getPaddingBottom();
			
			final int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i++) {
				final View child = parent.getChildAt(i);
				final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				final int left = child.getRight() + params.rightMargin;
				final int right = left + divider.getIntrinsicHeight();
				divider.setBounds(left, top, right, bottom);
				divider.draw(c);
			}
		}
	}
	
	@Override
	public final void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
		if (orientation == LinearLayoutManager.VERTICAL) {
			// Adds the divider's intrinsic height as bottom offset under every item and leaves the
			// other three sides at 0.
			outRect.set(0, 0, 0, divider.getIntrinsicHeight());
		}
		else {
			outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
		}
	}
}
