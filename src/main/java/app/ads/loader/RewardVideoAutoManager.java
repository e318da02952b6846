/*
 * Loads and shows TopOn auto-reloading rewarded videos through a process-wide singleton, with
 * loadCallback for load results and rewardView for playback. loadAd refreshes the placement's
 * local extras, then answers a ready ad at once, leaves a running load to answer, or starts the
 * auto-load manager. Invalid input returns without any callback. showAd plays through the shared
 * eventListener, which logs tracker events and forwards start, click, reward, close and failure to
 * rewardView. Both slots are cleared before their final callback, so a presenter must be set again
 * for each show.
 */
package app.ads.loader;

import android.app.Activity;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;

import java.util.HashMap;
import java.util.Map;

import app.ads.callback.NativeAdListener;
import app.ads.callback.RewardPresenter;
import app.ads.model.Platform;
import app.ads.model.UserInfoProvider;
import app.ads.util.AdUtils;
import app.data.extra.ExtraDataProvider;

public class RewardVideoAutoManager {
    public volatile static RewardVideoAutoManager instance;
    /**
     * Pending load caller, answered once by onLoaded or onFail and then cleared.
     */
    public NativeAdListener loadCallback;
    /**
     * Presenter for the current show; cleared on close or failure, including failures routed from
     * RewardCallbackAdapter.
     */
    public RewardPresenter rewardView;
    /**
     * Latest valid placement, used only for tracker events during playback.
     */
    public String placementId;
    public ATRewardVideoAutoEventListener eventListener = new ATRewardVideoAutoEventListener() {
        @Override
        public void onReward(ATAdInfo entity) {
            if (rewardView != null) {
                try {
                    // Reports the show id, eCPM, its precision and network firm id. The custom
                    // string comes from the ad's local extras, and any exception is printed and
                    // swallowed, dropping the reward call.
                    double ecpm = entity.getEcpm();
                    String precision = entity.getEcpmPrecision();
                    int firmId = entity.getNetworkFirmId();
                    Map<String, Object> map = entity.getLocalExtra();
                    String customRewardString = null;
                    if (map != null) {
                        customRewardString = (String) map.get("user_custom_data");
                    }
                    rewardView.onReward(entity.getShowId(), ecpm, precision, firmId, customRewardString);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            // Logged before the presenter check, so playback start is tracked even with no view
            // attached.
            AdTracker.getInstance().logAdEvent(placementId, 0, Platform.TopOn, 3, 0, null);
            AdTracker.getInstance().reportAdInfo(entity);
            if (rewardView != null) {
                rewardView.onVideoStart();
            }
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
            // Logged with code 0 and a fixed message, while the presenter gets the parsed SDK code
            // and full error info.
            AdTracker.getInstance().logAdEvent(placementId, 0, Platform.TopOn, 4, 0, "video error");
            notifyFail(RewardVideoAutoManager.this, AdUtils.parseErrorCode(adError.getCode()), adError.getFullErrorInfo());
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo entity) {
            if (rewardView != null) {
                // Cleared before onClose so a presenter that re-attaches itself from inside
                // onClose is not wiped.
                RewardPresenter temp = rewardView;
                rewardView = null;
                temp.onClose();
            }
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            if (rewardView != null) {
                rewardView.onClick();
            }
        }

    };

    public static RewardVideoAutoManager getInstance() {
        if (instance == null) {
            synchronized (RewardVideoAutoManager.class) {
                if (instance == null) {
                    instance = new RewardVideoAutoManager();
                }
            }
        }
        return instance;
    }

    public void loadAd(Activity activity, String id, NativeAdListener listener) {
        // Stored before validation; a null activity or empty id then returns with no callback,
        // leaving this caller unanswered.
        this.loadCallback = listener;
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        this.placementId = id;
        // Extras are refreshed on every call before any status check, and again on each auto-load
        // below.
        applyLocalExtra(id);
        ATAdStatusInfo adStatusInfo = ATRewardVideoAutoAd.checkAdStatus(id);
        if (adStatusInfo.isReady()) {
            if (this.loadCallback != null) {
                NativeAdListener temp = this.loadCallback;
                this.loadCallback = null;
                temp.onLoaded();
            }
            return;
        }
        if (adStatusInfo.isLoading()) {
            // A running load calls the listener given to init, which reads loadCallback at that
            // moment, so this caller is answered by it.
            return;
        }

        // 初始化自动重新加载管理器
        ATRewardVideoAutoAd.init(activity, new String[]{id}, new ATRewardVideoAutoLoadListener() {
            @Override
            public void onRewardVideoAutoLoaded(String id) {
                // Re-applied after every auto-load so the placement keeps the current user id and
                // custom data.
                applyLocalExtra(id);
                AdTracker.getInstance().logAdEvent(id, 0, Platform.TopOn, 1, 0, null);
                if (loadCallback != null) {
                    NativeAdListener temp = loadCallback;
                    loadCallback = null;
                    temp.onLoaded();
                }
            }

            @Override
            public void onRewardVideoAutoLoadFail(String id, AdError adError) {
                AdTracker.getInstance().logAdEvent(id, 0, Platform.TopOn, 2, AdUtils.parseErrorCode(adError.getCode()), adError.getFullErrorInfo());
                // After the slot is cleared, later auto-load results are only logged.
                if (loadCallback != null) {
                    NativeAdListener temp = loadCallback;
                    loadCallback = null;
                    temp.onFail(AdUtils.parseErrorCode(adError.getCode()), adError.getFullErrorInfo());
                }
            }
        });
    }

    public void showAd(Activity activity, String id) {
        // No status check here; playback outcomes arrive only through eventListener.
        ATRewardVideoAutoAd.show(activity, id, eventListener);
    }

    /**
     * Builds the placement's local extras: user_id when the tracker has a non-empty uid, then the
     * reporter's TopOn custom data, whose keys overwrite user_id if they match. The reporter must
     * implement ExtraDataProvider and return a non-null map, or the cast or size call throws.
     */
    public final void applyLocalExtra(String id) {
        Map<String, Object> localMap = new HashMap<String, Object>();
        String sdkUID = AdTracker.getInstance().getSdkUid();
        if (!TextUtils.isEmpty(sdkUID)) {
            localMap.put("user_id", sdkUID);
        }

        UserInfoProvider reporter = AdTracker.getInstance().reporter;
        if (reporter != null) {
            Map<String, String> customData = ((ExtraDataProvider) reporter).getCustomData(Platform.TopOn);
            if (customData.size() > 0) {
                localMap.putAll(customData);
            }
        }
        ATRewardVideoAutoAd.setLocalExtra(id, localMap);
    }

    /**
     * Called by eventListener and RewardCallbackAdapter; clears rewardView first, so a presenter
     * is failed at most once.
     */
    static void notifyFail(RewardVideoAutoManager manager, int code, String msg) {
        if (manager.rewardView != null) {
            RewardPresenter temp = manager.rewardView;
            manager.rewardView = null;
            temp.onAdFail(code, msg);
        }
    }

}
