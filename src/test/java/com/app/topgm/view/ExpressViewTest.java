/*
 * Checks that ExpressView shows a loaded ad as its only child, a TextView whose text starts with
 * "Ad ", and reports it through onAdReady. It also checks that onLoadError removes that child and
 * passes the code and message to onFail, so the listener sees exactly the events "ready" and then
 * "fail 3 gone".
 */
package com.app.topgm.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.anythink.nativead.api.NativeAd;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.callback.NativeAdListener;
import support.AppTestCase;

public class ExpressViewTest extends AppTestCase {

    @Test
    public void showsLoadedAdInItselfAndClearsOnError() {
        List<String> events = new ArrayList<>();
        // Passing null attributes builds the view in code rather than inflating it from a layout.
        ExpressView view = new ExpressView(Robolectric.buildActivity(Activity.class).setup().get(), null);
        view.listener = new NativeAdListener() {
            public void onLoaded() { }
            public void onAdReady(NativeAd ad) { events.add("ready"); }
            public void onFail(int code, String msg) { events.add("fail " + code + " " + msg); }
        };
        view.loadAd("express-ads");
        // Loading is awaited through the first listener event before the children are inspected.
        waitFor(() -> !events.isEmpty());
        assertEquals(1, view.getChildCount());
        assertEquals(true, ((TextView) view.getChildAt(0)).getText().toString().startsWith("Ad "));
        view.onLoadError(3, "gone");
        assertEquals(0, view.getChildCount());
        assertEquals(Arrays.asList("ready", "fail 3 gone"), events);
    }
}
