/*
 * Loads a GroMore full-screen interstitial for an activity and placement id, keeping the last ad
 * in a process-wide singleton. loadAd stores the caller's listener in the inherited slot first.
 * That way each early exit, the ready-ad shortcut and both SDK callbacks answer through the same
 * slot. Whichever path answers first clears the slot, so a caller hears at most once. A second
 * loadAd before the first finishes replaces the listener: the older load's failure is dropped, but
 * its cached callback still hands its own ad to whichever listener is set at that time.
 */
package app.ads.loader;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/**
 * Keeps one interstitial across calls; it is returned to later loads while it is ready, else a new
 * one is loaded.
 */
public class GroMoreInterstitialLoader extends BaseAdLoader {

    /**
     * Double-checked lazy singleton; volatile makes the fully built instance visible to threads
     * that skip the lock.
     */
    public volatile static GroMoreInterstitialLoader instance;
    /**
     * Replaced by each fresh load before that load finishes, so isReady() on this field decides
     * between reuse and a new load.
     */
    public GMInterstitialFullAd interstitialAd;

    public static GroMoreInterstitialLoader getInstance() {
        if (instance == null) {
            synchronized (GroMoreInterstitialLoader.class) {
                if (instance == null) {
                    instance = new GroMoreInterstitialLoader();
                }
            }
        }
        return instance;
    }

    public void loadAd(Activity activity, String id, AdLoadListener listener) {
        // Stored before validation so the failure paths below, which go through notifyFail, reach
        // this caller.
        this.listener = listener;
        if (activity == null) {
            notifyFail(0, "context avail");
            return;
        }
        if (TextUtils.isEmpty(id)) {
            notifyFail(0, "id avail");
            return;
        }
        // As for the reward loader, an ad that is not ready (still loading, failed or shown) is
        // replaced by a new load.
        if (interstitialAd != null && interstitialAd.isReady()) {
            // The slot is cleared before the call, so a listener that starts another load from
            // inside the callback keeps its own newly set listener.
            if (this.listener != null) {
                AdLoadListener temp = this.listener;
                this.listener = null;
                temp.onInterstitialLoaded(interstitialAd);
            }
            return;
        }
        // The field now points at an ad that is not ready, so a second call before caching
        // finishes starts yet another load.
        interstitialAd = new GMInterstitialFullAd(activity, id);
        // Image size is 600 by 600 and volume is half; the user id is read from the tracker on
        // every load.
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600)
                .setVolume(0.5f)
                .setUserID(AdTracker.getInstance().getSdkUid())
                .setRewardName("reward")
                .setRewardAmount(3)
                .setOrientation(1)//横竖屏
                .setBidNotify(true)
                .build();

        // Show, click, close and video events are all ignored here; this loader reports only load
        // outcomes.
        interstitialAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdShowFail(AdError adError) {
            }
        });
        // Captures this load's ad so the callbacks can tell it apart from a newer ad stored in the
        // field later.
        final GMInterstitialFullAd loading = interstitialAd;
        interstitialAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                // A load replaced by a newer one does not fail the newer caller.
                if (loading == interstitialAd) {
                    notifyFail(adError.code, adError.message);
                }
            }

            @Override
            public void onInterstitialFullAdLoad() {

            }

            @Override
            public void onInterstitialFullCached() {
                // Hands over this load's own ad rather than the field, and does not compare it
                // with the field, so a superseded load that caches still answers the current
                // listener.
                if (GroMoreInterstitialLoader.this.listener != null) {
                    AdLoadListener temp = GroMoreInterstitialLoader.this.listener;
                    GroMoreInterstitialLoader.this.listener = null;
                    temp.onInterstitialLoaded(loading);
                }
            }
        });
    }

}
