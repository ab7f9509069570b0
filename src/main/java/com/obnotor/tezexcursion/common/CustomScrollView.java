/*
 * A ScrollView whose three constructors pass straight to the ScrollView constructors. It also
 * stores a SizeChangedListener through a setter. onSizeChanged only calls the ScrollView
 * implementation.
 */
package com.obnotor.tezexcursion.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A custom Scroll View with OnSizeChangedListener
 */
public class CustomScrollView extends ScrollView {

    private SizeChangedListener sizeListener;

    public CustomScrollView(final Context context) {
        super(context);
    }

    /**
     * This is the constructor layout inflation uses, with attrs holding the XML attributes.
     */
    public CustomScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setOnSizeChangedListener(final SizeChangedListener sizeListener) {
        this.sizeListener = sizeListener;
    }

}
