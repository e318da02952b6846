/*
 * Shows the answer reward dialog over a lightly dimmed full-screen backdrop. showReward is the
 * entry point: it shows the dialog, spins the light image endlessly, displays the amount, loads an
 * express ad unless the risk check flags the user, and arms a countdown on the close mark. Until
 * the countdown finishes, the dialog cannot be cancelled and the mark ignores taps. When it
 * finishes, the mark becomes selected and tappable and the dialog becomes cancelable; dismiss
 * stops the spin.
 */
package app.answer.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import app.core.base.util.RiskUtils;
import app.core.module.answer.countdown.ReceiveCountdownTimer;
import app.core.module.answer.presenter.AdIdStore;

import com.ixvanix.veterans.index.widget.ReceiveCountdown;
import com.app.topgm.view.ExpressView;
import com.dealers.penalize.maker.R;

import app.ads.util.AdUtils;

import app.core.base.util.ConfigUtils;

/**
 * 答题奖励框
 */

public class RewardDialog extends BaseDialog {

    /**
     * money is shown with a plus prefix, e.g. "12" becomes "+12"; rewardTime is a count of
     * seconds.
     */
    public void showReward(String money, String rewardTime) {
        show();
        rotationAnimator = ObjectAnimator.ofFloat(this.findViewById(R.id.dialog_light), "rotation", 0F, 360F);
        rotationAnimator.setDuration(3000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.start();
        ((TextView) findViewById(R.id.reward_money2)).setText(String.format("+%s", money));
        boolean flagged = RiskUtils.check().first;
        if (!flagged) {
            ExpressView expressView = findViewById(R.id.express_view);
            String adId = AdIdStore.getInstance().getNativeAdId();
            expressView.listener = null;
            // With no ad id, or with TopOn not ready, the view gets a load error instead of a load
            // request.
            if (TextUtils.isEmpty(adId)) {
                expressView.onLoadError(0, "id avail");
            } else if (AdUtils.isTopOnReady()) {
                expressView.loadAd(adId);
            } else {
                expressView.onLoadError(0, "unknown topOn sdk");
            }
        }
        ReceiveCountdown countdownView = findViewById(R.id.dg_countdown);
        // Finishing the countdown lifts the non-cancelable state set in setup.
        countdownView.setCountdownListener(new ReceiveCountdown.CountdownListener() {
            @Override
            public void onFinish() {
                RewardDialog.this.setCancelable(true);
                RewardDialog.this.setCanceledOnTouchOutside(true);
            }
        });
        // The close mark dismisses the dialog once the countdown has made it selected.
        countdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    dismiss();
                }
            }
        });
        int countdown = ConfigUtils.parseInt(rewardTime, 0);
        // Zero or negative seconds skip the timer and unlock the close mark at once.
        if (countdown <= 0) {
            countdownView.setSelected(true);
            countdownView.setClickable(true);
            TextView tipView = countdownView.tipView;
            if (tipView != null) {
                tipView.setVisibility(View.GONE);
            }
            // This calls the listener set just above, so the dialog becomes cancelable
            // immediately.
            if (null != countdownView.countdownListener) {
                countdownView.countdownListener.onFinish();
            }
        } else {
            countdownView.setClickable(false);
            countdownView.setSelected(false);
            TextView tipView = countdownView.tipView;
            if (tipView != null) {
                tipView.setVisibility(View.VISIBLE);
            }
            // E.g. rewardTime "5" gives a 5500 ms timer that ticks every 1000 ms.
            countdownView.timer = new ReceiveCountdownTimer(countdownView,
                countdown * 1000 + 500, 1000);
            countdownView.timer.start();
        }
    }

    public RewardDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_answer_reward;
    }

    @Override
    public void dismiss() {
        if (null != rotationAnimator) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        super.dismiss();
    }

    @Override
    public void setup() {
        // The dialog stays non-cancelable until the countdown in showReward finishes.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setTransparentBackground(0.3f);
    }

    public ValueAnimator rotationAnimator;

}
