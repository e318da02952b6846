/*
 * Frame layout base for ad views that reports an error at most once per callback: showError clears
 * child views, then detaches the callback before calling onError, so a second error or a later
 * dismissal finds no callback and does nothing.
 */
package app.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ads.model.AdCallback;

public class AdContainerView extends FrameLayout {

    public AdCallback callback;

    public AdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showError(int err_code, String msg) {
        removeAllViews();
        if (callback != null) {
            AdCallback callback = this.callback;
            this.callback = null;
            callback.onError(err_code, msg);
        }
    }
}
