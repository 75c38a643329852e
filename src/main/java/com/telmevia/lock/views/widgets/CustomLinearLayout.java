/*
 * A plain LinearLayout subclass that adds no behaviour of its own.
 */
package com.telmevia.lock.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row layout (item_row) of the mine tab.
 */
public class CustomLinearLayout extends LinearLayout {

    public CustomLinearLayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls the AttributeSet constructor, so this one lets XML use the class.
     */
    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
