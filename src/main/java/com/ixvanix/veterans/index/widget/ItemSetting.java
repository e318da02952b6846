/*
 * A row view inflated from view_item_setting. Its setters write the title and subtitle into its
 * two TextViews.
 */
package com.ixvanix.veterans.index.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dealers.penalize.maker.R;

import app.answer.dialog.InflatingFrameLayout;

/**
 * A menu row: title on the left, subtitle on the right.
 */
public class ItemSetting extends InflatingFrameLayout {

    public ItemSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_setting;
    }

    /**
     * Nothing to prepare, because the setters look up their TextView on every call instead of
     * keeping references.
     */
    @Override
    public void initViews() {
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.item_title)).setText(title);
    }

    public void setSubTitle(String subTitle) {
        ((TextView) findViewById(R.id.item_subtitle)).setText(subTitle);
    }
}
