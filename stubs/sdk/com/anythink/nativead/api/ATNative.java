/* Stand-in for the TopOn ads SDK (com.anythink): native ads of one placement. makeAdRequest loads
 * one ad (outcome from the id: see com.anythink.core.common.StandIn) and answers the listener on
 * the main thread; the loaded ad stays ready until getNativeAd takes it. */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.common.StandIn;

import java.util.Map;

public class ATNative {

    private final String placementId;
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra;
    private boolean loading;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, nativeAd != null);
    }

    /**
     * Hands over the loaded ad, if any; the next call returns null until another load.
     */
    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }

    public void makeAdRequest() {
        loading = true;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                AdError error = StandIn.checkLoad(placementId);
                if (error != null) {
                    listener.onNativeAdLoadFail(error);
                } else {
                    nativeAd = new NativeAd(placementId);
                    listener.onNativeAdLoaded();
                }
            }
        });
    }
}
