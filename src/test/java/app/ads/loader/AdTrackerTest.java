/*
 * Checks that an ad log event and an ad info report reach the backend intact. The assertion
 * compares the event fields joined by spaces, and the list of ad reports as strings.
 */
package app.ads.loader;

import static org.junit.Assert.assertEquals;

import com.anythink.core.api.ATAdInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import app.ads.model.Platform;
import app.core.base.util.ConfigUtils;
import backend.Backend;
import support.AppTestCase;

public class AdTrackerTest extends AppTestCase {

    @Test
    public void logEventAndAdInfoReachBackendDecodable() {
        backend.splashId = "";
        Backend.User user = login();
        // The message holds a space, Chinese text and '&' so the check also covers encoding. In
        // the event, Platform.GroMore comes out as ad_source 9.
        AdTracker.getInstance().logAdEvent("track-ads", 0, Platform.GroMore, 2, 4001, "无 填充&");
        ATAdInfo info = new ATAdInfo("show-1", "track-ads", 12.5, "exact", 15, null);
        AdTracker.getInstance().reportAdInfo(info);
        String tip = ConfigUtils.getStringJson().getCoin_reward();
        // Polls until an event is logged and the latest toast is the coin reward text, since both
        // arrive asynchronously.
        waitFor(() -> !user.logEvents.isEmpty() && tip.equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> event = user.logEvents.get(0);
        assertEquals("track-ads 9 2 4001 无 填充& " + user.id, event.get("ad_code") + " " + event.get("ad_source")
                + " " + event.get("ad_status") + " " + event.get("error_code") + " " + event.get("event")
                + " " + event.get("userid"));
        // Exactly one ad report is expected, equal to the info object's toString.
        assertEquals(Collections.singletonList(info.toString()), user.adReports);
    }
}
