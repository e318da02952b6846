package app.ads.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.anythink.core.api.ATSDK;
import com.dealers.penalize.maker.R;

/**
 * Ad helpers; TopOn counts as ready once the start has run initTopOn.
 */
public class AdUtils {

    /**
     * Set only by initTopOn, after ATSDK.init has returned; being public, any caller may also
     * change it.
     */
    public static boolean topOnReady;

    /**
     * Initialises TopOn with the app id and key from ads.xml.
     */
    public static void initTopOn(Context context) {
        ATSDK.init(context, context.getString(R.string.topon_app_id), context.getString(R.string.topon_app_key));
        // Set after init, so the flag stays false if init throws.
        topOnReady = true;
    }

    public static boolean isTopOnReady() {
        return topOnReady;
    }

    /**
     * The activity behind a context, unwrapping ContextWrappers; null when there is none.
     */
    public static Activity getActivity(Context context) {
        // Walks the wrapper chain; a chain ending in a non-wrapper base, as an Application's does,
        // yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * An SDK error code as a number; 0 when it is not one.
     */
    public static int parseErrorCode(String code) {
        // A null code also throws NumberFormatException, so it gives 0, as does "12a".
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getScreenWidth(Context context) {
        // Pixels of the current display metrics, which change with rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
