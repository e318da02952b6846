/*
 * Shows a splash ad inside this view and forwards the SDK's splash events to the AdCallback. A
 * loaded ad is shown with the activity found from the view's context; a timeout, a no-fill or a
 * missing splashAd goes through showError, while dismissal builds an AdResult for onDismiss.
 */
package app.ads.view;

import android.content.Context;

import app.ads.loader.AdTracker;
import app.ads.model.AdCallback;
import app.ads.model.AdResult;
import app.ads.model.Platform;
import app.ads.util.AdUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;

public class SplashAdView extends AdContainerView {

    public ATSplashAd splashAd;

    public SplashAdView(Context context) {
        super(context, null, 0);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (splashAd != null) {
            splashAd.onDestory();
            splashAd = null;
        }
        removeAllViews();
        callback = null;
    }

    public ATSplashAdListener splashListener = new ATSplashAdListener() {
        @Override
        public void onAdLoaded(boolean isTimeout) {
            removeAllViews();
            if (splashAd != null) {
                splashAd.show(AdUtils.getActivity(getContext()), SplashAdView.this);
            } else {
                showError(0, "unknown ad");
            }
        }

        @Override
        public void onAdLoadTimeout() {
            showError(0, "timeout");
        }

        @Override
        public void onNoAdError(AdError adError) {
            // The SDK's code is mapped by AdUtils.parseErrorCode, then passed on with the full
            // error text.
            int err_code = AdUtils.parseErrorCode(adError.getCode());
            String msg = adError.getFullErrorInfo();
            showError(err_code, msg);
        }

        @Override
        public void onAdShow(ATAdInfo entity) {
            if (callback != null) {
                callback.onShow();
            }
            // Reported on every show, whether or not a callback is attached.
            AdTracker.getInstance().reportAdInfo(entity);
        }

        @Override
        public void onAdClick(ATAdInfo entity) {
            if (callback != null) {
                callback.onClick();
            }
        }

        @Override
        public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
            AdResult result = new AdResult();
            // Splash dismissal is always marked rewarded, and the platform is the fixed enum
            // value, while firmId carries the network id from the ad info.
            result.rewarded = true;
            result.cpm = entity.getEcpm();
            result.precision = entity.getEcpmPrecision();
            result.firmId = entity.getNetworkFirmId();
            result.platform = Platform.TopOn;

            removeAllViews();
            if (callback != null) {
                // The callback is cleared before onDismiss runs, so a repeated dismiss or a later
                // error cannot deliver a second result.
                AdCallback callback = SplashAdView.this.callback;
                SplashAdView.this.callback = null;
                callback.onDismiss(result);
            }
        }
    };
}
