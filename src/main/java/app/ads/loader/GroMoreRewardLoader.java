/*
 * Loads and shows GroMore rewarded videos through a process-wide singleton, relaying load results
 * to an AdLoadListener and playback events to a RewardPresenter. loadAd validates input, then
 * reuses a ready ad or creates a new one wired to the shared rewardListener; only the newest ad's
 * load callbacks answer the listener. showAd plays the stored ad. rewardListener turns show,
 * click, reward, close and failure events into presenter calls and tracker events. The presenter
 * is cleared when the ad closes or fails, so it must be attached again before the next show to
 * receive those events.
 */
package app.ads.loader;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.Map;

import app.ads.callback.RewardPresenter;
import app.ads.model.Platform;
import app.ads.model.UserInfoProvider;
import app.data.extra.ExtraDataProvider;

public class GroMoreRewardLoader extends BaseAdLoader {

    public volatile static GroMoreRewardLoader instance;
    /**
     * Newest ad, loaded or still loading; showAd plays it and onRewardVerify reads its price.
     */
    public GMRewardAd gmRewardAd;
    /**
     * Set from outside this class and read by RewardListenerAdapter; cleared on close, show
     * failure or an empty show, so each attached view gets at most one close or failure.
     */
    public RewardPresenter rewardView;
    /**
     * Placement of the latest valid loadAd call, used as the key for tracker events during
     * playback.
     */
    public String placementId;

    public static GroMoreRewardLoader getInstance() {
        if (instance == null) {
            synchronized (GroMoreRewardLoader.class) {
                if (instance == null) {
                    instance = new GroMoreRewardLoader();
                }
            }
        }
        return instance;
    }

    /**
     * One listener shared by every ad this loader creates; it reads the current fields at event
     * time, not the ad it was attached to.
     */
    public GMRewardedAdListener rewardListener = new GMRewardedAdListener() {
        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            // As for TopOn: reported only if a view is attached; exceptions are printed and
            // swallowed. GroMore tells how exact the price is by its request bidding type.
            if (rewardView != null) {
                try {
                    // The price comes from the ad in the field at reward time. getPreEcpm returns
                    // a string, so a non-numeric value throws in parseDouble, is swallowed below,
                    // and the reward call is dropped.
                    GMAdEcpmInfo info = gmRewardAd.getShowEcpm();
                    Map<String, Object> map = rewardItem.getCustomData();
                    String customRewardString = null;
                    if (map != null) {
                        // The cast expects the SDK to store this entry as a string; any other type
                        // throws and is swallowed like the other errors.
                        customRewardString = (String) map.get("user_custom_data");
                    }
                    rewardView.onReward(info.getRequestId(), Double.parseDouble(info.getPreEcpm()),
                            String.valueOf(info.getReqBiddingType()), info.getAdNetworkPlatformId(), customRewardString);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        @Override
        public void onAdShow() {
            // Logged before the presenter check, so a show is tracked even with no view attached.
            AdTracker.getInstance().logAdEvent(placementId, 0, Platform.GroMore, 3, 0, null);
            if (rewardView != null) {
                rewardView.onVideoStart();
            }
        }

        @Override
        public void onAdVideoBarClick() {
            if (rewardView != null) {
                rewardView.onClick();
            }
        }

        @Override
        public void onAdLeftApplication() {

        }

        @Override
        public void onAdClosed() {
            if (rewardView != null) {
                // Cleared before onClose so a presenter that re-attaches itself from inside
                // onClose is not wiped.
                RewardPresenter temp = rewardView;
                rewardView = null;
                temp.onClose();
            }
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onVideoError() {
            // A playback error is treated as a show failure with code 0, so it gets the same
            // tracker event and presenter failure.
            onAdShowFail(new AdError(0, "video error"));
        }

        @Override
        public void onSkippedVideo() {

        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onAdShowFail(AdError adError) {
            AdTracker.getInstance().logAdEvent(placementId, 0, Platform.GroMore, 4, adError.code, adError.message);
            if (rewardView != null) {
                // The presenter is detached before it is told, so a later close or error for the
                // same ad does not reach it again.
                RewardPresenter temp = rewardView;
                rewardView = null;
                temp.onAdFail(adError.code, adError.message);
            }
        }
    };

    public void loadAd(Activity activity, String id, AdLoadListener listener) {
        // Stored before validation so the notifyFail calls below reach this caller.
        this.listener = listener;
        if (activity == null) {
            notifyFail(0, "context avail");
            return;
        }
        if (TextUtils.isEmpty(id)) {
            notifyFail(0, "id avail");
            return;
        }
        // Set only after validation, so a rejected call keeps the previous placement for event
        // logging.
        this.placementId = id;
        // As in the interstitial loader, an ad that is not ready is replaced by a new load.
        if (gmRewardAd != null && gmRewardAd.isReady()) {
            // Cleared before the call so a listener that starts another load from inside
            // onRewardLoaded keeps its new listener.
            if (this.listener != null) {
                AdLoadListener temp = this.listener;
                this.listener = null;
                temp.onRewardLoaded(gmRewardAd);
            }
            return;
        }
        // The field is overwritten before loading; a previous unfinished load then answers no one,
        // since showAd shows only the newest ad.
        gmRewardAd = new GMRewardAd(activity, id);
        // Captures this load's ad so the callbacks can ignore it once a newer ad has taken the
        // field.
        final GMRewardAd loading = gmRewardAd;
        gmRewardAd.setRewardAdListener(rewardListener);
        gmRewardAd.loadAd(
                buildSlot(id),
                new GMRewardedAdLoadCallback() {
                    @Override
                    public void onRewardVideoLoadFail(AdError adError) {
                        // A superseded load's failure is dropped, leaving the newer load to
                        // answer.
                        if (loading == gmRewardAd) {
                            notifyFail(adError.code, adError.message);
                        }
                    }

                    @Override
                    public void onRewardVideoAdLoad() {

                    }

                    @Override
                    public void onRewardVideoCached() {
                        // Both checks must hold: a superseded load is ignored, and a listener
                        // already answered is not called again. The field passed here equals
                        // loading.
                        if (loading == gmRewardAd && GroMoreRewardLoader.this.listener != null) {
                            AdLoadListener temp = GroMoreRewardLoader.this.listener;
                            GroMoreRewardLoader.this.listener = null;
                            temp.onRewardLoaded(gmRewardAd);
                        }
                    }
                });
    }

    /**
     * When the activity is finishing or no ad exists, the attached presenter is failed with code
     * 0, and the listener and ad are dropped so the next loadAd starts fresh. With no presenter
     * attached, that case does nothing.
     */
    public void showAd(Activity activity, String id) {
        if (activity.isFinishing() || gmRewardAd == null) {
            if (rewardView != null) {
                RewardPresenter temp = rewardView;
                rewardView = null;
                listener = null;
                gmRewardAd = null;
                temp.onAdFail(0, "ad is empty");
            }
        } else {
            //展示广告
            gmRewardAd.showRewardAd(activity);
        }
    }

    /**
     * Builds a muted slot whose reward name is the placement id. Custom data comes from the
     * tracker's reporter, which must also implement ExtraDataProvider or the cast throws; with no
     * reporter, the custom data is null.
     */
    public final GMAdSlotRewardVideo buildSlot(String id) {
        Map<String, String> customData = null;
        UserInfoProvider reporter = AdTracker.getInstance().reporter;
        if (reporter != null) {
            customData = ((ExtraDataProvider) reporter).getCustomData(Platform.GroMore);
        }
        return new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0.0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(customData)
                .setRewardName(id)
                // 激励视频的奖励数量
                .setRewardAmount(3)
                .setUserID(AdTracker.getInstance().getSdkUid())
                // 激励视频使用TextureView
                .setUseSurfaceView(false)
                // 设置广告的横竖屏
                .setOrientation(1)
                .setBidNotify(true)
                .build();
    }

}
