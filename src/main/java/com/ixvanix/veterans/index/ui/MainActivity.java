/*
 * Hosts the Mine tab as the main page and asks the backend for a newer version as soon as the
 * views are set up. A non-null answer opens the upgrade page with that info. A failed check is
 * ignored, and the user stays on this page.
 */
package com.ixvanix.veterans.index.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dealers.penalize.maker.R;
import com.ixvanix.veterans.share.ui.UpgradeActivity;
import com.ixvanix.veterans.user.bean.UpgradeInfo;

import app.core.base.common.CommonUtils;
import app.core.base.net.HttpCallback;
import app.main.module.base.ui.BaseActivity;
import app.main.module.user.manager.ProgressObserver;
import app.net.api.AppApi;
import app.ui.callback.MineFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Main page: the "Mine" tab; offers a newer version when the backend has one.
 */
public class MainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class creates
        // the page.
        immersive = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        // Replace rather than add, so the container holds a single MineFragment even when the
        // activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new MineFragment()).commit();
        CommonUtils.getRetrofit().create(AppApi.class).checkVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(this, new HttpCallback<UpgradeInfo>() {
                    @Override
                    public void onSuccess(UpgradeInfo info) {
                        // Only a non-null info opens the upgrade page. The key "updata_info" must
                        // stay as written, since UpgradeInfo names it as the extra the upgrade
                        // page receives.
                        if (info != null) {
                            Intent intent = new Intent(MainActivity.this, UpgradeActivity.class);
                            intent.putExtra("updata_info", info);
                            startActivity(intent);
                        }
                    }

                    // Failure is swallowed on purpose, so a broken version check never blocks the
                    // main page.
                    @Override
                    public void onFailure(int code, String msg) {
                    }
                }));
    }
}
