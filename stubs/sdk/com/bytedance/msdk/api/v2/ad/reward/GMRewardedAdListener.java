/* Stand-in for the GroMore ads SDK (com.bytedance.msdk): events of a shown reward video. */
package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

public interface GMRewardedAdListener {

    void onAdShow();

    void onAdShowFail(AdError adError);

    void onAdOpened();

    void onAdVideoBarClick();

    void onAdLeftApplication();

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();

    void onRewardVerify(RewardItem rewardItem);

    void onAdClosed();
}
