/*
 * A plain FrameLayout with no behaviour of its own. It only supplies the constructor needed to
 * create it from XML.
 */
package com.ixvanix.veterans.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The coin countdown's view.
 */
public class CoinCountdownView extends FrameLayout {

    public CoinCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
