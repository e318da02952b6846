package app.base.common.util;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.ixvanix.bb.bean.Channel;
import com.ixvanix.veterans.index.widget.App;

/**
 * Device and install facts for the ad logs.
 */
public class DeviceUtils {

    public static String getDeviceId() {
        // Needs App.instance set before the first call.
        return Settings.Secure.getString(App.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The app's version code; 0 if the package cannot be read.
     */
    public static int getVersionCode() {
        try {
            // versionCode is the int field; newer SDKs deprecate it for longVersionCode.
            return App.instance.getPackageManager().getPackageInfo(App.instance.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The install channel from the manifest meta-data CHANNEL (name) and CHANNEL_ID (id).
     */
    public static Channel getChannel() {
        try {
            Bundle metaData = App.instance.getPackageManager().getApplicationInfo(App.instance.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // A missing CHANNEL_ID gives the text "null" through String.valueOf; an int or a
            // string value both become text.
            return new Channel(metaData.getString("CHANNEL"), String.valueOf(metaData.get("CHANNEL_ID")));
        } catch (PackageManager.NameNotFoundException e) {
            // Both fields are null when the own package cannot be read.
            return new Channel(null, null);
        }
    }
}
