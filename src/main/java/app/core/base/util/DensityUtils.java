/*
 * Converts dp to whole pixels using the app's screen density.
 */
package app.core.base.util;

import com.ixvanix.veterans.index.widget.App;

public class DensityUtils {

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dp * App.instance.getResources().getDisplayMetrics().density + 0.5f);
    }
}
