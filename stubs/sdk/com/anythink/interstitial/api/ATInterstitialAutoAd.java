/* Stand-in for the TopOn ads SDK (com.anythink): auto-loaded interstitials, by placement id.
 * init loads each id once (outcome from the id: see com.anythink.core.common.StandIn) and answers
 * its listener on the main thread. show plays a ready ad: show, video start, video end, close, all
 * with one ATAdInfo (no local extra); the ad is then used up (no reload until init is called
 * again). Showing an ad that is not ready fires video error ("4002"). */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.common.StandIn;

import java.util.HashSet;
import java.util.Set;

public class ATInterstitialAutoAd {

    static final Set<String> loading = new HashSet<String>();
    static final Set<String> ready = new HashSet<String>();

    public static void init(Context context, String[] placementIds, final ATInterstitialAutoLoadListener listener) {
        for (final String id : placementIds) {
            loading.add(id);
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    loading.remove(id);
                    AdError error = StandIn.checkLoad(id);
                    if (error != null) {
                        listener.onInterstitialAutoLoadFail(id, error);
                    } else {
                        ready.add(id);
                        listener.onInterstitialAutoLoaded(id);
                    }
                }
            });
        }
    }

    public static ATAdStatusInfo checkAdStatus(String placementId) {
        return new ATAdStatusInfo(loading.contains(placementId), ready.contains(placementId));
    }

    public static void show(Activity activity, final String placementId, final ATInterstitialAutoEventListener listener) {
        final boolean wasReady = ready.remove(placementId);
        final ATAdInfo info = StandIn.newAdInfo(placementId, null);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!wasReady) {
                    listener.onInterstitialAdVideoError(StandIn.error("4002", "ad not ready", placementId));
                    return;
                }
                listener.onInterstitialAdShow(info);
                listener.onInterstitialAdVideoStart(info);
                listener.onInterstitialAdVideoEnd(info);
                listener.onInterstitialAdClose(info);
            }
        });
    }
}
