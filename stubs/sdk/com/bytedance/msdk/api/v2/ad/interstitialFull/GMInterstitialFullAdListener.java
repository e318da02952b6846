/* Stand-in for the GroMore ads SDK (com.bytedance.msdk): events of a shown interstitial (the
 * stand-in fires none: the app never shows one). */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialFullAdListener {

    void onAdShow();

    void onAdShowFail(AdError adError);

    void onAdOpened();

    void onAdVideoBarClick();

    void onAdLeftApplication();

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();

    void onAdClosed();
}
