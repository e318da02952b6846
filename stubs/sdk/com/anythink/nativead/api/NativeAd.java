/* Stand-in for the TopOn ads SDK (com.anythink): one loaded native ad; createAdView gives its
 * creative (a line of text naming the placement) for the app to put on screen. */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.core.common.StandIn;

public class NativeAd {

    private final String placementId;

    public NativeAd(String placementId) {
        this.placementId = placementId;
    }

    public View createAdView(Context context) {
        return StandIn.newAdView(context, placementId);
    }
}
