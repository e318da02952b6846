/*
 * Relays GroMore reward load results to the loader's current presenter, if one is attached. Unlike
 * the loader's own failure paths, onFail leaves the presenter attached.
 */
package app.ads.loader;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;

public class RewardListenerAdapter extends AdLoadListener {

    public final GroMoreRewardLoader manager;

    public RewardListenerAdapter(GroMoreRewardLoader manager) {
        this.manager = manager;
    }

    /**
     * Interstitial results are ignored.
     */
    @Override
    public void onInterstitialLoaded(GMInterstitialFullAd loadedAd) {

    }

    @Override
    public void onRewardLoaded(GMRewardAd loadedAd) {
        if (manager.rewardView != null) {
            manager.rewardView.onAdLoaded();
        }
    }

    @Override
    public void onFail(int code, String msg) {
        if (manager.rewardView != null) {
            manager.rewardView.onAdFail(code, msg);
        }
    }

}
