/*
 * Static config holders and small helpers for the clipboard, QQ, number and HTML parsing, and
 * install checks. stringJson and appConfig are plain static fields filled elsewhere; they are read
 * directly or through getStringJson, and they stay null until loaded. The parse helpers never
 * throw: null or malformed input returns the caller's default.
 */
package app.core.base.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;

import com.ixvanix.veterans.index.widget.App;
import com.ixvanix.veterans.user.bean.AppConfigBean;
import com.ixvanix.veterans.user.bean.StringJson;

public class ConfigUtils {

    /**
     * Texts of the asset config, loaded by App at start.
     */
    public static StringJson stringJson;

    /**
     * Config from the backend, loaded by the launcher.
     */
    public static AppConfigBean appConfig;

    public static StringJson getStringJson() {
        return stringJson;
    }

    /**
     * True when the text is on the clipboard.
     */
    public static boolean copyText(Context context, String text) {
        try {
            // Any failure here, a missing clipboard service included, is caught and reported as
            // false.
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens QQ on the service group of the key; without QQ nothing happens.
     */
    public static void openQq(Activity activity, String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // startActivity throws when no app handles the scheme; the exception is swallowed, so the
        // caller sees nothing.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int parseInt(String value, int defaultValue) {
        try {
            // Trimming lets " 42 " parse as 42; a null value throws inside the try and yields the
            // default.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static double toDouble(String value, double defaultValue) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static Spanned toHtml(String html) {
        // Legacy mode separates block elements such as paragraphs with blank lines.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static boolean isInstalled(String packageName) {
        try {
            // Flags 0 only asks whether the package exists; a missing package throws
            // NameNotFoundException, which is mapped to false.
            App.instance.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
