/*
 * Shows an upgrade prompt built from the UpgradeInfo passed in the intent, and drives a
 * DownloadService that reports progress back through downloadListener. initViews reads the info,
 * starts and binds the service, and calls init. init sets the button's label and tag from two
 * facts: whether the target app is installed and whether the package is already downloaded.
 * initOnResume decides whether onResume runs init again; init clears it, while onNewIntent with
 * new info and a finished download set it. When compel_update is 1, the back key is ignored and,
 * outside the installed-app case, the close button is hidden.
 */
package com.ixvanix.veterans.share.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.main.common.listener.DownloadListener;
import app.main.common.util.ServiceClient;
import app.core.base.util.ConfigUtils;
import app.main.common.config.PackageUtils;
import app.main.module.base.ui.BaseActivity;
import app.main.module.upgrade.ui.UpgradeClickListener;

import com.ixvanix.veterans.share.model.DownloadService;
import com.ixvanix.veterans.user.bean.UpgradeInfo;
import com.dealers.penalize.maker.R;

import java.util.Locale;

/**
 * 版本更新页
 */
public class UpgradeActivity extends BaseActivity {

    //========================= 常量 =====================================

    public static final int DEFAULT_STATE = 0;

    //========================= 变量 =====================================

    // 下载服务
    public DownloadService downloadService;

    // 下载服务的Binder
    public DownloadService.DownloadBinder downloadBinder;

    // 更新内容
    public UpgradeInfo upgradeInfo;

    // 底部按钮
    public TextView nextButton;

    // 进度条
    public ProgressBar progressBar;

    // 回来页面时是否重新走初始化过程
    public boolean initOnResume = true;

    // 服务是否已绑定
    public boolean serviceBound = false;

    //========================= 方法 =====================================

    @Override
    public int getLayoutResId() {
        return R.layout.activity_upgrade;
    }

    @Override
    public void initViews() {

        // Without the "updata_info" extra there is nothing to show, so the page closes before any
        // view or service is touched.
        upgradeInfo = (UpgradeInfo) getIntent().getSerializableExtra("updata_info");
        if (upgradeInfo == null) {
            finish();
            return;
        }
        this.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        nextButton = this.findViewById(R.id.btn_next);
        progressBar = this.findViewById(R.id.download_progress);
        setFinishOnTouchOutside(false);
        try {
            Intent intent = new Intent(this, DownloadService.class);
            // The service is started as well as bound, so the download can keep running after this
            // page unbinds in onDestroy; onError stops it explicitly.
            this.startService(intent);
            // serviceBound is true only when binding succeeded, and onDestroy unbinds only in that
            // case; an exception here leaves it false, and init still runs.
            serviceBound = this.bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        init();
    }

    /**
     * 初始化
     */
    public final void init() {

        // Cleared first so that the onResume that follows creation does not run init a second
        // time.
        initOnResume = false;
        if (upgradeInfo == null) {
            this.finish();
            return;
        }

        // 标记是否已下载完成
        upgradeInfo.setAlreadyDownload(ServiceClient.getInstance().isDownloaded(upgradeInfo));

        // 是否安装了目标应用
        boolean isInstalledApp = false;
        // Installation is checked only for a target package that is set and differs from this
        // app's own package; if the target equals the own package, isInstalledApp stays false and
        // the upgrade or install path is used.
        if (!TextUtils.isEmpty(upgradeInfo.getTo_package_name())) {
            if (!upgradeInfo.getTo_package_name().equals(PackageUtils.getPackageName())) {
                isInstalledApp = ConfigUtils.isInstalled(upgradeInfo.getTo_package_name());
            }
        }

        // One listener serves both the close and next buttons, with isInstalledApp fixed at this
        // moment; a later init builds a fresh one.
        UpgradeClickListener clickListener = new UpgradeClickListener(this, isInstalledApp);
        findViewById(R.id.btn_close).setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);

        TextView textView = findViewById(R.id.tv_tips_content);
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());

        if (upgradeInfo != null) {

            int closeVisibility = View.VISIBLE;
            textView.setText(upgradeInfo.getUpdate_log());
            ((TextView) findViewById(R.id.version_title)).setText(ConfigUtils.getStringJson().getNew_version());
            // The tag records the button state next to its label: 3 with the jump text, 2 install,
            // 1 upgrade, and showDownloadingState sets 4. In the installed case, a non-empty
            // tips_but_txt replaces the default jump text and tips_txt replaces the update log.
            if (isInstalledApp) {
                if (!TextUtils.isEmpty(upgradeInfo.getTo_package_name())) {

                    nextButton.setTag(3);
                    nextButton.setText(TextUtils.isEmpty(upgradeInfo.getTips_but_txt()) ? ConfigUtils.getStringJson().getTo_jump() : upgradeInfo.getTips_but_txt());
                    if (!TextUtils.isEmpty(upgradeInfo.getTips_txt())) {
                        textView.setText(upgradeInfo.getTips_txt());
                    }
                }
            } else {
                if (upgradeInfo.isAlreadyDownload()) {
                    nextButton.setTag(2);
                    nextButton.setText(ConfigUtils.getStringJson().getInstall());
                } else {
                    nextButton.setTag(1);
                    nextButton.setText(ConfigUtils.getStringJson().getUpgrade());
                }
                // The close button is hidden only in this branch, so a forced update that points
                // to an installed app still shows it.
                if (1 == upgradeInfo.getCompel_update()) {
                    closeVisibility = View.GONE;
                }
            }
            // 强制更新时不显示关闭按钮
            findViewById(R.id.btn_close).setVisibility(closeVisibility);

            // When a download is already running, for example when the page is opened again, the
            // bar is reset and a forced update shows the downloading label.
            if (ServiceClient.getInstance().downloading) {
                showDownloadingState();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without info keeps the shown one; a new one is drawn when onResume runs next.
        UpgradeInfo info = (UpgradeInfo) intent.getSerializableExtra("updata_info");
        if (info != null) {
            upgradeInfo = info;
            initOnResume = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The initial true value has already been cleared by the init call in initViews; it is set
        // again by onNewIntent with new info or by onSuccess, so the downloaded state is read
        // afresh.
        if (initOnResume) {
            this.init();
        }
    }

    /**
     * 显示正在下载的状态
     */
    public final void showDownloadingState() {
        if (nextButton == null) {
            return;
        }
        // Progress restarts from 0 until the next onProgress callback; only a forced update gets
        // the downloading label and tag 4, and other updates keep their current label.
        progressBar.setProgress(0);
        // 强制更新
        if (upgradeInfo != null && 1 == upgradeInfo.getCompel_update()) {
            nextButton.setText(ConfigUtils.getStringJson().getDownloading());
            nextButton.setTag(4);
        }
    }

    @Override
    public void onBackPressed() {
        // A forced update swallows the back key, so the page can only be left through the buttons.
        if (upgradeInfo != null && 1 == upgradeInfo.getCompel_update()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        // The listener is cleared only if it is still this page's own, so one set by a newer
        // instance of this page is left in place.
        if (downloadService != null && downloadService.downloadListener == downloadListener) {
            downloadService.downloadListener = null;
        }
    }

    //===================================== 下载回调 =====================================================

    // 服务连接对象
    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder hands back the running service instance, so its listener field can be set
            // directly.
            downloadBinder = (DownloadService.DownloadBinder) iBinder;
            downloadService = downloadBinder.getService();
            // The service reports progress to this page through the listener until onDestroy
            // clears it.
            downloadService.downloadListener = downloadListener;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    /**
     * 下载回调类
     */
    public DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onProgress(int progress, long downloadedBytes) {
            // Each progress value goes to both the bar and the button label.
            updateProgress(progress);
        }

        @Override
        public void onSuccess() {
            if (nextButton != null) {
                // The success label is replaced at once by the install label below, after the bar
                // is filled to 100.
                nextButton.setText(ConfigUtils.getStringJson().getDown_success());
            }
            updateProgress(100);
            // Marks the page for a fresh init on the next resume, so alreadyDownload is recomputed
            // from ServiceClient.
            initOnResume = true;

            if (nextButton != null) {
                nextButton.setText(ConfigUtils.getStringJson().getInstall());
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setClickable(true);
                nextButton.setTag(2);
            }
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError() {
            // On failure the service is stopped and the button returns to the upgrade state, tag
            // 1, so the user can start again.
            stopService(new Intent(UpgradeActivity.this, DownloadService.class));
            progressBar.setProgress(100);
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setClickable(true);
            nextButton.setText(ConfigUtils.getStringJson().getUpgrade());
            nextButton.setTag(1);
        }
    };

    /**
     * 更新进度和进度文字
     *
     * @param progress 进度
     */
    public final void updateProgress(int progress) {
        try {
            if (progressBar != null) {
                // For example, progress 42 becomes "42%", since %% prints a single percent sign.
                nextButton.setText(String.format(Locale.CHINA, "%d%%", progress));
                // Runtime exceptions from updating the views are swallowed, so a progress callback
                // does not crash the page.
                progressBar.setProgress(progress);
            }
        } catch (RuntimeException e) {
        }
    }
}
