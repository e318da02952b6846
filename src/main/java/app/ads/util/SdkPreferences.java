/*
 * Eagerly created singleton with public context, preferences and editor fields; AdTracker reads
 * prefs from it.
 */
package app.ads.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SdkPreferences {

    public static SdkPreferences INSTANCE = new SdkPreferences();

    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public static synchronized SdkPreferences getInstance() {
        return INSTANCE;
    }
}
