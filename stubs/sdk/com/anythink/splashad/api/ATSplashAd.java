/* Stand-in for the TopOn ads SDK (com.anythink): a splash ad. loadAd answers on the main thread
 * with onAdLoaded(false) or onNoAdError (outcome from the id: see com.anythink.core.common.StandIn).
 * show puts the creative into the container and then fires onAdShow and onAdDismiss with one
 * ATAdInfo (no local extra). After onDestory no more events are fired. */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.common.StandIn;

public class ATSplashAd {

    private final String placementId;
    private ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                AdError error = StandIn.checkLoad(placementId);
                if (error != null) {
                    listener.onNoAdError(error);
                } else {
                    listener.onAdLoaded(false);
                }
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        container.addView(StandIn.newAdView(container.getContext(), placementId));
        final ATAdInfo info = StandIn.newAdInfo(placementId, null);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(info);
                }
                if (listener != null) {
                    listener.onAdDismiss(info, new ATSplashAdExtraInfo());
                }
            }
        });
    }

    public void onDestory() {
        listener = null;
    }
}
