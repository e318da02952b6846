/*
 * Frame that requests a native ad by id and, when the ad arrives, replaces its children with the
 * ad's view; a failure clears it. Results go to listener if it is set, and it is read only when a
 * callback fires, so it may be assigned after loadAd.
 */
package com.app.topgm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.anythink.nativead.api.NativeAd;

import app.ads.callback.NativeAdListener;
import app.ads.loader.NativeAdLoader;

/**
 * Loads a native ad through NativeAdLoader and shows it in itself; listener hears the result.
 */
public class ExpressView extends FrameLayout {

    public NativeAdListener listener;

    public ExpressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(String id) {
        NativeAdLoader.getInstance().loadAd(getContext(), id, new NativeAdListener() {
            // The loaded signal is ignored; only onAdReady and onFail reach listener.
            @Override
            public void onLoaded() {

            }

            @Override
            public void onAdReady(NativeAd nativeAd) {
                // Removing the old children first keeps a single ad on screen when loadAd is
                // called again.
                removeAllViews();
                addView(nativeAd.createAdView(getContext()));
                if (listener != null) {
                    listener.onAdReady(nativeAd);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                onLoadError(code, msg);
            }
        });
    }

    /**
     * Clears the view and passes the error on.
     */
    public void onLoadError(int code, String msg) {
        removeAllViews();
        if (listener != null) {
            listener.onFail(code, msg);
        }
    }
}
