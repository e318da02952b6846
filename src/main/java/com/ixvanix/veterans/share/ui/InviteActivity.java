/*
 * Shows the invite page: a tool bar titled with the mine_share text from config.json and the
 * invite code stored in UserInfoHolder at login. The tool bar's back button acts like the system
 * back.
 */
package com.ixvanix.veterans.share.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.dealers.penalize.maker.R;
import com.ixvanix.veterans.index.widget.ToolBar;

import app.core.base.util.ConfigUtils;
import app.core.feature.user.data.UserInfoHolder;
import app.main.module.base.ui.BaseActivity;

/**
 * Invite page: the user's invite code.
 */
public class InviteActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        noTitle = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_invite;
    }

    @Override
    public void initViews() {
        ToolBar toolBar = findViewById(R.id.tool_bar);
        toolBar.setTitle(ConfigUtils.getStringJson().getMine_share());
        // Adds top padding for the status bar only when this page is immersive.
        toolBar.bindActivity(this);
        toolBar.setToolBarListener(new ToolBar.ToolBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.invite_code)).setText(UserInfoHolder.getInstance().inviteCode);
    }
}
