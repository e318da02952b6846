/*
 * Bridges RewardVideoAutoManager's load callbacks to its presenter. A load becomes onAdLoaded
 * while the activity is alive; a failure goes through the manager's notifyFail, which clears the
 * presenter.
 */
package app.ads.loader;

import android.app.Activity;

import com.anythink.nativead.api.NativeAd;

import app.ads.callback.NativeAdListener;

public class RewardCallbackAdapter implements NativeAdListener {

    public final RewardVideoAutoManager manager;

    public final Activity activity;

    public RewardCallbackAdapter(RewardVideoAutoManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        if (activity != null && !activity.isFinishing() && manager.rewardView != null) {
            manager.rewardView.onAdLoaded();
        }
    }

    /**
     * Ignored; the reward manager reports success through onLoaded only.
     */
    @Override
    public void onAdReady(NativeAd entity) {

    }

    @Override
    public void onFail(int code, String msg) {
        RewardVideoAutoManager.notifyFail(manager, code, msg);
    }

}
