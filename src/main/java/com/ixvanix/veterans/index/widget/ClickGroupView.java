/*
 * A LinearLayout that stores one OnViewClickListener set through setViewClickListener. The
 * interface declares no methods, and nothing here calls the listener.
 */
package com.ixvanix.veterans.index.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical group of views that share one click listener.
 */
public class ClickGroupView extends LinearLayout {

    public OnViewClickListener viewClickListener;

    public ClickGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewClickListener(OnViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public interface OnViewClickListener {
    }
}
