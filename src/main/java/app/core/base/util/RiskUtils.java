package app.core.base.util;

import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import com.ixvanix.veterans.index.widget.App;

/**
 * Device risk check: an HTTP proxy or USB debugging flags the device.
 */
public class RiskUtils {

    /**
     * First: flagged; second: the reason, empty when not flagged.
     */
    public static Pair<Boolean, String> check() {
        // http.proxyHost is the JVM proxy property; a missing or empty one passes.
        if (!TextUtils.isEmpty(System.getProperty("http.proxyHost"))) {
            return new Pair<>(true, "代理");
        }
        // A non-zero ADB_ENABLED means USB debugging is on; a missing setting counts as off.
        if (Settings.Global.getInt(App.instance.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0) {
            return new Pair<>(true, "调试");
        }
        return new Pair<>(false, "");
    }
}
