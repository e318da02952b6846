/*
 * Shows TopOn auto-reloading interstitials through a process-wide singleton, keeping two one-shot
 * slots: loadCallback for load results and eventCallback for show results. showAd stores the
 * caller's AdCallback and shows at once if the placement is ready. Otherwise it calls loadAd with
 * an internal listener that shows when the ad arrives or turns a load failure into an onError.
 * loadAd answers at once, leaves a running load to answer the new callback, or starts the
 * auto-load manager for the id. Each slot is cleared before its callback runs, so a caller gets at
 * most one load answer and one show outcome.
 */
package app.ads.loader;

import android.app.Activity;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialAutoEventListener;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;
import com.anythink.nativead.api.NativeAd;

import app.ads.callback.NativeAdListener;
import app.ads.model.AdCallback;
import app.ads.model.AdResult;
import app.ads.util.AdUtils;

public class InterstitialAutoManager {

    public volatile static InterstitialAutoManager instance;
    /**
     * Pending load caller; answered and cleared by callFail or by a ready or loaded ad.
     */
    public NativeAdListener loadCallback;
    /**
     * Pending show caller; answered and cleared by a close or by notifyFail.
     */
    public AdCallback eventCallback;
    /**
     * Shared by every show call; it reports to whichever eventCallback is set when the event
     * fires.
     */
    public ATInterstitialAutoEventListener autoEventListener = new ATInterstitialAutoEventListener() {
        @Override
        public void onInterstitialAdClose(ATAdInfo entity) {
            if (eventCallback != null) {
                AdCallback temp = eventCallback;
                eventCallback = null;
                // A close is reported as a dismiss carrying AdResult(true).
                temp.onDismiss(new AdResult(true));
            }
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo entity) {}

        @Override
        public void onInterstitialAdShow(ATAdInfo entity) {
            AdTracker.getInstance().reportAdInfo(entity);
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo entity) {}

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo entity) {}

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            // The SDK code is mapped through AdUtils.parseErrorCode before it reaches the show
            // caller.
            notifyFail(InterstitialAutoManager.this, AdUtils.parseErrorCode(adError.getCode()), adError.getFullErrorInfo());
        }
    };

    public static InterstitialAutoManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAutoManager.class) {
                if (instance == null) {
                    instance = new InterstitialAutoManager();
                }
            }
        }
        return instance;
    }

    public void showAd(final Activity activity, final String id, AdCallback adCallback) {
        this.eventCallback = adCallback;
        ATAdStatusInfo adStatusInfo = ATInterstitialAutoAd.checkAdStatus(id);
        if (adStatusInfo.isReady()) {
            // Close and video errors for this show reach eventCallback, set above, through the
            // shared listener.
            ATInterstitialAutoAd.show(activity, id, autoEventListener);
            return;
        }
        // While loading, loadAd only attaches the listener below, and the running load shows the ad
        // when it is done (等待展示).
        loadAd(activity, id, new NativeAdListener() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onAdReady(NativeAd entity) {
                try {
                    ATInterstitialAutoAd.show(activity, id, autoEventListener);
                } catch (Throwable throwable) {
                    // A throw from show becomes an onError with code 0 and the exception's
                    // message.
                    throwable.printStackTrace();
                    notifyFail(InterstitialAutoManager.this, 0, throwable.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A load failure is passed on to the show caller, so it is answered even though no
                // ad was shown.
                notifyFail(InterstitialAutoManager.this, code, msg);
            }
        });
    }

    public void loadAd(Activity activity, String id, NativeAdListener listener) {
        // Set before validation so callFail reaches this caller.
        this.loadCallback = listener;
        if (activity == null) {
            callFail(0, "context avail");
            return;
        }
        if (TextUtils.isEmpty(id)) {
            callFail(0, "id avail");
            return;
        }
        ATAdStatusInfo adStatusInfo = ATInterstitialAutoAd.checkAdStatus(id);
        if (adStatusInfo != null && adStatusInfo.isReady()) {
            if (loadCallback != null) {
                NativeAdListener temp = loadCallback;
                loadCallback = null;
                // Null is passed because an interstitial has no NativeAd object; the internal
                // listener in showAd ignores the argument.
                temp.onAdReady(null);
            }
            return;
        }
        if (adStatusInfo != null && adStatusInfo.isLoading()) {
            return;
        }
        // 初始化自动重新加载管理器
        ATInterstitialAutoAd.init(activity, new String[]{id}, new ATInterstitialAutoLoadListener() {
            @Override
            public void onInterstitialAutoLoaded(String id) {
                if (loadCallback != null) {
                    NativeAdListener temp = loadCallback;
                    loadCallback = null;
                    temp.onAdReady(null);
                }
            }

            @Override
            public void onInterstitialAutoLoadFail(String id, AdError adError) {
                // The SDK code is mapped through AdUtils.parseErrorCode, as for show errors.
                callFail(AdUtils.parseErrorCode(adError.getCode()), adError.getFullErrorInfo());
            }
        });
    }

    /**
     * Load-side failure: answers and clears loadCallback only; show failures go through notifyFail
     * instead.
     */
    public final void callFail(int code, String msg) {
        if (loadCallback != null) {
            NativeAdListener temp = loadCallback;
            loadCallback = null;
            temp.onFail(code, msg);
        }
    }

    /**
     * Takes the manager explicitly and answers and clears eventCallback only, leaving any pending
     * load caller in place.
     */
    public static void notifyFail(InterstitialAutoManager manager, int code, String msg) {
        if (manager.eventCallback != null) {
            AdCallback temp = manager.eventCallback;
            manager.eventCallback = null;
            temp.onError(code, msg);
        }
    }

}
