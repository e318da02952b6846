/*
 * A title bar inflated from view_tool_bar. initViews keeps the title view and sends back-button
 * clicks to the listener. setTitle writes the title text, and bindActivity pads the top for pages
 * drawn under the status bar.
 */
package com.ixvanix.veterans.index.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dealers.penalize.maker.R;

import app.answer.dialog.InflatingFrameLayout;
import app.core.base.util.ScreenUtils;
import app.main.module.base.ui.BaseActivity;

/**
 * Title bar with a back button.
 */
public class ToolBar extends InflatingFrameLayout {

    public TextView titleView;
    public ToolBarListener toolBarListener;

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_tool_bar;
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.tool_title);
        findViewById(R.id.tool_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button does nothing until a listener has been set.
                if (toolBarListener != null) {
                    toolBarListener.onBackClick();
                }
            }
        });
    }

    public void setTitle(String title) {
        // Relies on titleView having been found in initViews.
        titleView.setText(title);
    }

    /**
     * Under an immersive page the bar makes room for the status bar.
     */
    public void bindActivity(Activity activity) {
        // Only a BaseActivity with immersive set gets the padding. The call sets all four sides,
        // so left, right and bottom padding become zero.
        if (activity instanceof BaseActivity && ((BaseActivity) activity).immersive) {
            setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        }
    }

    public void setToolBarListener(ToolBarListener toolBarListener) {
        this.toolBarListener = toolBarListener;
    }

    public interface ToolBarListener {

        void onBackClick();
    }
}
