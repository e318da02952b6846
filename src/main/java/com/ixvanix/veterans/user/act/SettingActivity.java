/*
 * Settings page that shows the user's profile, a cache item, the app version and an invite code
 * with a copy button. initViews fills the views from ConfigUtils texts and UserInfoHolder fields.
 * onClick handles the cache item and the copy button by view id.
 */
package com.ixvanix.veterans.user.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.core.base.common.CommonUtils;
import app.core.base.util.ConfigUtils;
import app.main.common.config.PackageUtils;
import app.main.module.base.ui.BaseActivity;
import app.core.feature.user.data.UserInfoHolder;

import com.ixvanix.veterans.index.widget.App;
import com.ixvanix.veterans.index.widget.ItemSetting;
import com.ixvanix.veterans.index.widget.ToolBar;
import com.dealers.penalize.maker.R;

import java.util.Random;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    //=========================== 方法 ==================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is in place when the base onCreate runs.
        this.noTitle = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {

        ToolBar toolBar = findViewById(R.id.tool_bar);
        toolBar.setTitle("设置中心");
        toolBar.bindActivity(this);
        toolBar.setToolBarListener(new ToolBar.ToolBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        // 复制邀请码按钮
        findViewById(R.id.user_copy).setOnClickListener(this);

        // 缓存
        ItemSetting itemCache = findViewById(R.id.item_cache);
        itemCache.setTitle(ConfigUtils.getStringJson().getMine_cache());
        Random random = new Random();
        // nextInt(10) yields 0 to 9, and adding one gives 1 to 10, so the subtitle reads from "1M"
        // to "10M"; for example, a draw of 4 shows "5M". A new value is drawn each time initViews
        // runs.
        int cacheSize = random.nextInt(10);
        cacheSize += 1;
        itemCache.setSubTitle(cacheSize + "M");
        itemCache.setOnClickListener(this);

        // 版本
        ItemSetting itemVersion = findViewById(R.id.item_version);
        itemVersion.setTitle(ConfigUtils.getStringJson().getMine_version());

        // The version is looked up through the App context, using the package name from
        // PackageUtils.
        Context context = App.instance.getContext();
        String versionName;
        try {
            versionName = context
                    .getPackageManager()
                    .getPackageInfo(PackageUtils.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            // Any failure in the lookup falls back to "0", which is shown as "v0".
            e.printStackTrace();
            versionName = "0";
        }
        itemVersion.setSubTitle(
                String.format(
                        "v%s",
                        versionName
                )
        );

        // 邀请码
        TextView userName = findViewById(R.id.user_name);
        TextView inviteCodeView = findViewById(R.id.user_id);
        ImageView userAvatar = findViewById(R.id.user_avatar);
        // The holder's values are read once here, so later changes do not appear until the page is
        // built again.
        inviteCodeView.setText(String.format("邀请码：%s", UserInfoHolder.getInstance().inviteCode));
        userName.setText(UserInfoHolder.getInstance().nickname);
        // Loads the avatar as a circle, with a default circular image as placeholder.
        CommonUtils.loadCircleImage(userAvatar, UserInfoHolder.getInstance().avatar, R.mipmap.ic_xuwox_default_vmzz_circle);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.item_cache:
                ((ItemSetting) findViewById(R.id.item_cache)).setSubTitle("0M");
                break;
            case R.id.user_copy:

                // A toast appears only when copyText reports success.
                boolean copied = ConfigUtils.copyText(getContext(), UserInfoHolder.getInstance().inviteCode);
                if (copied) {
                    CommonUtils.toast(ConfigUtils.getStringJson().getWithdraw_copy(), Toast.LENGTH_SHORT);
                }
                break;
        }
    }
}
