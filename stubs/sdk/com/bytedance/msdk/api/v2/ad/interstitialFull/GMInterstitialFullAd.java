/* Stand-in for the GroMore ads SDK (com.bytedance.msdk): one interstitial of an ad unit.
 * loadAd answers on the main thread: an empty ad unit id fails with 2001, one starting with
 * "nofill" with 4001, any other gives onInterstitialFullAdLoad then onInterstitialFullCached and the
 * ad is ready. */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd {

    private final String adUnitId;
    private GMInterstitialFullAdListener listener;
    private boolean ready;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotInterstitialFull adSlot, final GMInterstitialFullAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    callback.onInterstitialFullLoadFail(new AdError(2001, "ad unit id is empty"));
                } else if (adUnitId.startsWith("nofill")) {
                    callback.onInterstitialFullLoadFail(new AdError(4001, "no fill"));
                } else {
                    ready = true;
                    callback.onInterstitialFullAdLoad();
                    callback.onInterstitialFullCached();
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }
}
