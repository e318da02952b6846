/*
 * Login screen that offers WeChat sign-in, an age notice dialog and, when the config allows it, a
 * skip straight to MainActivity. initViews fills the background, the texts and the skip button
 * from ConfigUtils, and onClick routes the three buttons by view id. WeChat login takes the app id
 * and secret from UserInfoHolder's wxWay and hands a LoginCallback to WxLoginManager.
 */
package com.ixvanix.veterans.user.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.callback.LoginCallback;
import app.core.base.common.CommonUtils;
import app.core.base.util.ConfigUtils;
import app.main.module.base.ui.BaseActivity;
import app.core.feature.user.data.UserInfoHolder;
import app.main.module.user.manager.WxLoginManager;
import app.main.module.user.widget.AgeDialog;

import com.ixvanix.veterans.index.ui.MainActivity;
import com.ixvanix.veterans.index.widget.App;
import com.ixvanix.veterans.user.bean.AppConfigBean;
import com.ixvanix.veterans.user.bean.UserInfo;
import com.dealers.penalize.maker.R;

import java.util.Objects;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    //=========================  常量  ===================================

    public static final int DEFAULT_STATE = 0;

    //=========================== 方法 ==================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is in place when the base onCreate runs.
        this.noTitle = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {

        // 登录页背景图
        ImageView login_bg = findViewById(R.id.login_bg);
        Uri backgroundUri = Uri.parse("file:///android_asset/bg_login_img.png");
        // Loads the asset image into the background view with a default placeholder; if the view
        // is missing, the App context is used instead of the view's.
        CommonUtils.loadImage(null == login_bg ? App.instance.getContext() : login_bg.getContext(), login_bg, backgroundUri, R.mipmap.ic_jsfdu_default_tetp_cover);

        // 隐私条例文字
        TextView tvAnswer = findViewById(R.id.tv_answer);
        tvAnswer.setText(ConfigUtils.getStringJson().getPrivacy_tips());

        // 跳过按钮
        TextView skipView = findViewById(R.id.btn_skip);
        boolean skip;
        // Throws NullPointerException here if the holder returns no instance.
        Objects.requireNonNull(UserInfoHolder.getInstance());
        AppConfigBean appConfigBean = ConfigUtils.appConfig;
        // The skip button shows only when the app config and its wechat_login section exist and
        // isSkip is true; a missing config hides it.
        if (appConfigBean != null && appConfigBean.getWechat_login() != null) {
            skip = appConfigBean.getWechat_login().isSkip();
        } else {
            skip = false;
        }
        skipView.setVisibility(skip ? View.VISIBLE : View.GONE);
        skipView.setOnClickListener(this);

        // 年龄认证
        findViewById(R.id.btn_age).setOnClickListener(this);
        // 微信登录
        findViewById(R.id.btn_login).setOnClickListener(this);
        // 显示App名字
        TextView name = findViewById(R.id.login_name);
        name.setText(ConfigUtils.getStringJson().getWx_name());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                UserInfo.WithdrawWayListBean listBean = UserInfoHolder.getInstance().wxWay;
                // Without WeChat credentials in the holder the login cannot start, so an error
                // toast is shown instead.
                if (listBean != null) {
                    WxLoginManager.getInstance().authorize(
                            listBean.getAppid(),
                            listBean.getAppsecret(),
                            new LoginCallback(this));
                } else {
                    CommonUtils.toast(ConfigUtils.getStringJson().getWx_error8(), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.btn_age:

                // Any failure while building or showing the dialog is swallowed, and the tap then
                // does nothing.
                try {
                    AgeDialog dialog = new AgeDialog(this.getContext());
                    dialog.show();
                } catch (Throwable e) {
                }

                break;
            case R.id.btn_skip:
                startActivity(new Intent(this, MainActivity.class));
                // Finishing removes the login page, so going back from MainActivity does not
                // return here.
                finish();
                break;
        }
    }
}
