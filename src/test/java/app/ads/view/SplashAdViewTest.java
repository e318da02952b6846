/*
 * Loads a splash ad into a SplashAdView placed in a fresh activity and records the callbacks. It
 * checks that a filled placement shows and then dismisses with the reward data, and that a no-fill
 * placement only reports an error.
 */
package app.ads.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.anythink.splashad.api.ATSplashAd;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.model.AdCallback;
import app.ads.model.AdResult;
import support.AppTestCase;

public class SplashAdViewTest extends AppTestCase {

    final List<String> events = new ArrayList<>();

    /**
     * Each call builds its own activity and view, so the two loads in the test don't share a view.
     */
    SplashAdView load(String id) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SplashAdView view = new SplashAdView(activity);
        activity.setContentView(view);
        view.callback = new AdCallback() {
            // The child count at show and at dismiss tells whether the ad view is attached or
            // removed at that moment.
            public void onShow() { events.add("show " + view.getChildCount()); }
            public void onDismiss(AdResult r) {
                events.add("dismiss " + r.rewarded + " " + r.platform + " " + r.cpm + " " + view.getChildCount());
            }
            public void onError(int code, String msg) { events.add("error " + code); }
        };
        // The ad is built with the view's own splashListener, so its load and show events reach
        // view.callback.
        view.splashAd = new ATSplashAd(activity, id, view.splashListener);
        view.splashAd.loadAd();
        return view;
    }

    @Test
    public void splashShowsThenDismissesRewardedOrReportsNoFillCode() {
        load("splash-ads");
        // Waits for two events, show and dismiss, before starting the no-fill load.
        waitFor(() -> events.size() == 2);
        load("nofill-splash");
        waitFor(() -> events.size() == 3);
        // The dismiss carries rewarded true, platform TopOn and cpm 10.0, with no children left in
        // the view; the no-fill load gives only "error 4001", with no show.
        assertEquals(Arrays.asList("show 1", "dismiss true TopOn 10.0 0", "error 4001"), events);
    }
}
