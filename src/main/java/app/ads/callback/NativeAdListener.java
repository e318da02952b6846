/*
 * Receives native ad load progress: loaded, a ready ad, or a failure code with a message.
 */
package app.ads.callback;

import com.anythink.nativead.api.NativeAd;

public interface NativeAdListener {
    void onLoaded();

    void onAdReady(NativeAd nativeAd);

    void onFail(int err_code, String tips);
}
