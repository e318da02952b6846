/* Stand-in for the GroMore ads SDK (com.bytedance.msdk): one reward video of an ad unit.
 * loadAd answers on the main thread: an empty ad unit id fails with 2001, one starting with
 * "nofill" with 4001, any other gives onRewardVideoAdLoad then onRewardVideoCached and the ad is
 * ready, with a fresh request id. showRewardAd plays a ready ad once: onAdShow, onVideoComplete,
 * onRewardVerify (a RewardItem with the slot's custom data), onAdClosed on the ad listener, and
 * getShowEcpm then tells of that ad; an ad that is not ready gets onAdShowFail (4002). */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;
import java.util.UUID;

public class GMRewardAd {

    private final String adUnitId;
    private GMRewardedAdListener listener;
    private boolean ready;
    private GMAdSlotRewardVideo slot;
    private String requestId;
    private GMAdEcpmInfo showEcpm;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final GMAdSlotRewardVideo adSlot, final GMRewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    callback.onRewardVideoLoadFail(new AdError(2001, "ad unit id is empty"));
                } else if (adUnitId.startsWith("nofill")) {
                    callback.onRewardVideoLoadFail(new AdError(4001, "no fill"));
                } else {
                    ready = true;
                    slot = adSlot;
                    requestId = UUID.randomUUID().toString();
                    callback.onRewardVideoAdLoad();
                    callback.onRewardVideoCached();
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    public void showRewardAd(Activity activity) {
        final boolean wasReady = ready;
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!wasReady) {
                    listener.onAdShowFail(new AdError(4002, "ad not ready"));
                    return;
                }
                showEcpm = new GMAdEcpmInfo(requestId);
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onRewardVerify(new RewardItem(slot.getCustomData() == null ? null
                        : new HashMap<String, Object>(slot.getCustomData())));
                listener.onAdClosed();
            }
        });
    }
}
