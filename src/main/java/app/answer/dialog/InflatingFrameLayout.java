/*
 * Frame layout that inflates its subclass layout into itself on construction and then lets the
 * subclass bind views.
 */
package app.answer.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class InflatingFrameLayout extends FrameLayout {

    public abstract int getLayoutId();

    public abstract void initViews();

    public InflatingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        int layoutId = getLayoutId();
        // A layout id of 0 skips inflation, but initViews still runs.
        if (layoutId != 0) {
            inflate(context, layoutId, this);
        }
        initViews();
    }
}
