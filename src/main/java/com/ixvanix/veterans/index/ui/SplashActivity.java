/*
 * Runs app start as a chain of steps: fetch the app config, log the device in, load the splash ad,
 * then open the login page. Each step starts the next from its success callback. That puts the
 * config in ConfigUtils before login and the user data in UserInfoHolder before the ad loads. A
 * network failure shows its message and skips to the login page, and so does a missing splash id
 * or an ad that closes or fails. openLogin is the single exit and guards against starting the
 * login page twice.
 */
package com.ixvanix.veterans.index.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.anythink.splashad.api.ATSplashAd;
import com.dealers.penalize.maker.R;
import com.ixvanix.veterans.user.act.LoginActivity;
import com.ixvanix.veterans.user.bean.AppConfigBean;
import com.ixvanix.veterans.user.bean.UserInfo;

import app.ads.model.AdCallback;
import app.ads.model.AdResult;
import app.ads.util.SdkPreferences;
import app.ads.view.SplashAdView;
import app.core.base.common.CommonUtils;
import app.core.base.net.HttpCallback;
import app.core.base.util.ConfigUtils;
import app.core.feature.user.data.UserInfoHolder;
import app.main.module.base.ui.BaseActivity;
import app.main.module.user.manager.ProgressObserver;
import app.net.api.AppApi;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The launcher: loads the config, logs the device in, shows the splash ad, then opens the login
 * page.
 */
public class SplashActivity extends BaseActivity {

    /**
     * Package whose presence login reports to the backend, as "1" when installed and "0"
     * otherwise.
     */
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * Created in initViews before any request starts, because loadSplash attaches the ad to it.
     */
    public SplashAdView splashAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class sees the flag while it builds the page.
        noTitle = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
        splashAdView = new SplashAdView(this);
        ((FrameLayout) findViewById(R.id.splash_container)).addView(splashAdView);
        // Both ad outcomes lead to the login page, so the splash never waits on an ad that has
        // closed or failed.
        splashAdView.callback = new AdCallback() {
            @Override
            public void onDismiss(AdResult result) {
                openLogin();
            }

            @Override
            public void onError(int err_code, String msg) {
                openLogin();
            }
        };
        CommonUtils.getRetrofit().create(AppApi.class).getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(this, new HttpCallback<AppConfigBean>() {
                    @Override
                    public void onSuccess(AppConfigBean config) {
                        // Stored globally before login starts, because loadSplash reads the splash
                        // id from it later in the chain.
                        ConfigUtils.appConfig = config;
                        login();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        fail(msg);
                    }
                }));
    }

    public final void login() {
        // Example: with the package present the login request carries "1", and without it "0".
        String alipay = ConfigUtils.isInstalled(ALIPAY_PACKAGE) ? "1" : "0";
        CommonUtils.getRetrofit().create(AppApi.class).login(alipay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(this, new HttpCallback<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo info) {
                        // Copies the login answer into the shared UserInfoHolder; InviteActivity,
                        // for one, reads the invite code from it later.
                        UserInfoHolder holder = UserInfoHolder.getInstance();
                        holder.setUserId(info.getUserid());
                        holder.userToken = info.getUsertoken();
                        holder.nickname = info.getNickname();
                        holder.avatar = info.getAvatar();
                        holder.inviteCode = info.getInvite_code();
                        holder.coinMoney = info.getCoin_money();
                        holder.redMoney = info.getRed_money();
                        // Sharing is on only for the exact string "1"; null or any other value
                        // turns it off.
                        holder.shareEnabled = "1".equals(info.getIs_share());
                        // Keeps only the first withdraw way, or null when the list is missing or
                        // empty.
                        holder.wxWay = info.getWithdraw_way_list() == null || info.getWithdraw_way_list().isEmpty()
                                ? null : info.getWithdraw_way_list().get(0);
                        // commit writes synchronously, so the sdk uid is saved before the splash
                        // ad starts loading.
                        SdkPreferences.getInstance().editor.putString("sdk_uid", info.getSdk_uid()).commit();
                        loadSplash();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        fail(msg);
                    }
                }));
    }

    public final void loadSplash() {
        String id = ConfigUtils.appConfig.getSplash_id();
        // No splash placement is configured, so the ad is skipped and the user goes straight to
        // login.
        if (TextUtils.isEmpty(id)) {
            openLogin();
            return;
        }
        // The ad reports to the view's own splashListener, not to this activity.
        splashAdView.splashAd = new ATSplashAd(this, id, splashAdView.splashListener);
        splashAdView.splashAd.loadAd();
    }

    /**
     * Shared failure path for both requests: shows msg briefly, then moves on so start-up never
     * stalls on the splash.
     */
    public final void fail(String msg) {
        CommonUtils.toast(msg, Toast.LENGTH_SHORT);
        openLogin();
    }

    public final void openLogin() {
        // Several paths reach this method (ad dismiss, ad error, request failures). The
        // isFinishing check keeps a later call from starting LoginActivity again after finish.
        if (!isFinishing()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}
