package app.main.common.util;

import com.ixvanix.veterans.index.widget.App;
import com.ixvanix.veterans.user.bean.UpgradeInfo;

import java.io.File;

/**
 * Client side of the app's services: the bound user and the upgrade download.
 */
public class ServiceClient {

    /**
     * One client per process; UserInfoHolder.setUserId keeps userId in step with the holder.
     */
    public static final ServiceClient INSTANCE = new ServiceClient();

    public String userId;

    /**
     * True while DownloadService downloads.
     */
    public boolean downloading;

    public static ServiceClient getInstance() {
        return INSTANCE;
    }

    public void bindUser(String userId) {
        this.userId = userId;
    }

    /**
     * True when the APK of this version is fully downloaded (DownloadService renames the temp
     * file only on success).
     */
    public boolean isDownloaded(UpgradeInfo info) {
        return getApkFile(info).exists();
    }

    /**
     * Where the APK of this version goes: upgrade_<hash of the download url>.apk in the app's files.
     */
    public File getApkFile(UpgradeInfo info) {
        // The name depends only on the url's hash, so the same url always maps to the same file;
        // String.valueOf turns a null url into "null".
        return new File(App.instance.getFilesDir(), "upgrade_" + Integer.toHexString(String.valueOf(info.getDownload_url()).hashCode()) + ".apk");
    }
}
