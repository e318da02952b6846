/*
 * Loads TopOn native ads through a process-wide singleton that owns one ATNative and one pending
 * NativeAdListener. loadAd stores the listener and builds the ATNative on first use. It then hands
 * over an ad the ATNative already holds, leaves a running request to answer, or starts a new
 * request. The shared networkListener answers the stored listener when a request ends, taking the
 * ad from the ATNative or failing when none is there. The listener slot is cleared before each
 * callback, so one call gets at most one answer.
 */
package app.ads.loader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;

import java.util.HashMap;
import java.util.Map;

import app.ads.callback.NativeAdListener;
import app.ads.util.AdUtils;

public class NativeAdLoader {
    public volatile static NativeAdLoader instance;
    /**
     * Built once, from the context and id of the first call with a non-empty id; later calls reuse
     * it whatever id they pass.
     */
    public ATNative nativeAd;
    /**
     * Pending caller, answered once by an ad or a failure and then cleared.
     */
    public NativeAdListener callback;
    public ATNativeNetworkListener networkListener = new ATNativeNetworkListener() {
        @Override
        public void onNativeAdLoaded() {
            if (callback != null && nativeAd != null) {
                final NativeAd ad = nativeAd.getNativeAd();
                if (ad != null && callback != null) {
                    NativeAdListener temp = callback;
                    callback = null;
                    temp.onAdReady(ad);
                    return;
                }
            }
            // Reached when there is no listener, no ATNative or no ad; notifyFail then answers
            // with code 0 only if a listener is still set.
            notifyFail(NativeAdLoader.this, 0, "null");
        }

        @Override
        public void onNativeAdLoadFail(AdError adError) {
            // The SDK code is mapped through AdUtils.parseErrorCode before it reaches the caller.
            notifyFail(NativeAdLoader.this, AdUtils.parseErrorCode(adError.getCode()), adError.getFullErrorInfo());
        }
    };

    public static NativeAdLoader getInstance() {
        if (instance == null) {
            synchronized (NativeAdLoader.class) {
                if (instance == null) {
                    instance = new NativeAdLoader();
                }
            }
        }
        return instance;
    }

    public void loadAd(Context context, String id, NativeAdListener listener) {
        // An empty id is failed directly, without touching the stored callback, so an earlier
        // pending listener stays in place.
        if (TextUtils.isEmpty(id)) {
            if (listener != null) {
                listener.onFail(0, "id avail");
            }
            return;
        }
        this.callback = listener;
        if (nativeAd == null) {
            nativeAd = new ATNative(context, id, networkListener);
            // Width is the screen width, and both height entries are WRAP_CONTENT; they are set
            // only once, with the ATNative.
            Map<String, Object> localMap = new HashMap<String, Object>();
            localMap.put("key_width", AdUtils.getScreenWidth(context));
            localMap.put("key_height", LinearLayout.LayoutParams.WRAP_CONTENT);// You can set the height unlimited

            localMap.put("gdtad_height", LinearLayout.LayoutParams.WRAP_CONTENT);

            nativeAd.setLocalExtra(localMap);
        }
        ATAdStatusInfo adStatusInfo = nativeAd.checkAdStatus();
        if (adStatusInfo.isReady()) {
            if (callback != null) {
                final NativeAd ad = nativeAd.getNativeAd();
                // Status is ready but there is no ad to take, so a new request is made and the
                // stored callback waits for networkListener.
                if (ad == null) {
                    nativeAd.makeAdRequest();
                } else {
                    if (callback != null) {
                        NativeAdListener temp = callback;
                        callback = null;
                        temp.onAdReady(ad);
                    }
                }
            }
            return;
        }
        // The callback stays stored and is answered when the running request ends.
        if (adStatusInfo.isLoading()) {
            // 在准备中
        } else {
            if (callback != null) {
                // Not ready and not loading: an ad still held by the ATNative is handed over
                // before falling back to a new request.
                final NativeAd ad = nativeAd.getNativeAd();
                if (ad != null && callback != null) {
                    NativeAdListener temp = callback;
                    callback = null;
                    temp.onAdReady(ad);
                    return;
                }
            }
            nativeAd.makeAdRequest();
        }
    }

    /**
     * Answers and clears the manager's callback; it does nothing if that caller was already
     * answered.
     */
    public static void notifyFail(NativeAdLoader manager, int code, String msg) {
        if (manager.callback != null) {
            NativeAdListener temp = manager.callback;
            manager.callback = null;
            temp.onFail(code, msg);
        }
    }

}
