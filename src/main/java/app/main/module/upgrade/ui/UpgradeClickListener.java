package app.main.module.upgrade.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app.main.common.util.ServiceClient;

import com.dealers.penalize.maker.R;
import com.ixvanix.veterans.share.ui.UpgradeActivity;

/**
 * Clicks on the upgrade page. btn_close closes it; btn_next acts on its tag: 1 download,
 * 2 install the downloaded APK, 3 open the installed target app, 4 nothing (downloading).
 */
public class UpgradeClickListener implements View.OnClickListener {

    public final UpgradeActivity activity;

    // Whether the target package is installed; only then does tag 3 open it.
    public final boolean isInstalledApp;

    public UpgradeClickListener(UpgradeActivity activity, boolean isInstalledApp) {
        this.activity = activity;
        this.isInstalledApp = isInstalledApp;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_close) {
            activity.finish();
            return;
        }
        // Only a boxed Integer tag counts; a string tag such as "1" is ignored.
        if (view.getId() != R.id.btn_next || !(view.getTag() instanceof Integer)) {
            return;
        }
        // Tag 4, unknown tags, and tag 3 without the app installed do nothing.
        int tag = (Integer) view.getTag();
        if (tag == 1) {
            // The service is bound asynchronously; a click before it connects does nothing.
            if (activity.downloadService != null) {
                activity.downloadService.download(activity.upgradeInfo);
                // Switches the page to its downloading state only once the download has been
                // started.
                activity.showDownloadingState();
            }
        } else if (tag == 2) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority must match the manifest's FileProvider: package name plus
            // ".fileprovider".
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                    ServiceClient.getInstance().getApkFile(activity.upgradeInfo));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // READ_URI_PERMISSION lets the installer read the content URI; NEW_TASK starts it in
            // its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } else if (tag == 3 && isInstalledApp) {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.upgradeInfo.getTo_package_name());
            // Null when the package has no launcher activity; then nothing opens.
            if (intent != null) {
                activity.startActivity(intent);
            }
        }
    }
}
