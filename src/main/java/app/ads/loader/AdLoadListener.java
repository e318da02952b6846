/*
 * Callback base for GroMore loads: the interstitial and reward hooks do nothing unless overridden,
 * and onFail must be implemented.
 */
package app.ads.loader;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;

public abstract class AdLoadListener {

    public void onInterstitialLoaded(GMInterstitialFullAd loadedAd) {

    }

    public void onRewardLoaded(GMRewardAd loadedAd) {

    }

    public abstract void onFail(int code, String msg);

}
