/* Stand-in for the TopOn ads SDK (com.anythink): auto-loaded reward videos, by placement id.
 * init loads each id once (outcome from the id: see com.anythink.core.common.StandIn) and answers
 * its listener on the main thread. show plays a ready ad: play start, play end, reward, closed, all
 * with one ATAdInfo carrying the extra set by setLocalExtra; the ad is then used up (no reload
 * until init is called again). Showing an ad that is not ready fires play failed ("4002"). */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.common.StandIn;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ATRewardVideoAutoAd {

    static final Set<String> loading = new HashSet<String>();
    static final Set<String> ready = new HashSet<String>();
    static final Map<String, Map<String, Object>> localExtras = new HashMap<String, Map<String, Object>>();

    public static void init(Context context, String[] placementIds, final ATRewardVideoAutoLoadListener listener) {
        for (final String id : placementIds) {
            loading.add(id);
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    loading.remove(id);
                    AdError error = StandIn.checkLoad(id);
                    if (error != null) {
                        listener.onRewardVideoAutoLoadFail(id, error);
                    } else {
                        ready.add(id);
                        listener.onRewardVideoAutoLoaded(id);
                    }
                }
            });
        }
    }

    public static ATAdStatusInfo checkAdStatus(String placementId) {
        return new ATAdStatusInfo(loading.contains(placementId), ready.contains(placementId));
    }

    public static void setLocalExtra(String placementId, Map<String, Object> localExtra) {
        localExtras.put(placementId, localExtra);
    }

    public static void show(Activity activity, final String placementId, final ATRewardVideoAutoEventListener listener) {
        final boolean wasReady = ready.remove(placementId);
        final ATAdInfo info = StandIn.newAdInfo(placementId, localExtras.get(placementId));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!wasReady) {
                    listener.onRewardedVideoAdPlayFailed(StandIn.error("4002", "ad not ready", placementId), null);
                    return;
                }
                listener.onRewardedVideoAdPlayStart(info);
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onReward(info);
                listener.onRewardedVideoAdClosed(info);
            }
        });
    }
}
