/*
 * Returns the running app's package name through the App singleton.
 */
package app.main.common.config;

import com.ixvanix.veterans.index.widget.App;

public class PackageUtils {

    public static String getPackageName() {
        return App.instance.getPackageName();
    }
}
