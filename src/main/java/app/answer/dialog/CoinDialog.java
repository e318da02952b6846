/*
 * Shows the coin reward dialog. setup makes it a non-cancelable, half-dimmed overlay, fills its
 * texts from the string config and reveals the close button after two seconds. show starts an
 * endlessly spinning image and dismiss stops it. getHandler hands out one shared handler with its
 * pending work cleared, which RewardCallback uses to delay the reward report, and updateButtonText
 * switches the receive label after a reward.
 */
package app.answer.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.ixvanix.veterans.index.widget.ClickGroupView;
import com.ixvanix.veterans.user.bean.StringJson;
import com.dealers.penalize.maker.R;

import app.core.base.common.CommonUtils;
import app.core.base.util.ConfigUtils;

/**
 * 金币框
 */

public class CoinDialog extends BaseDialog {

    /**
     * Fallback seconds value used by RewardCallback when the elapsed time is not computed.
     */
    public static final int DEFAULT_VALUE = 0;

    public Listener listener;
    public Handler handler;
    public ObjectAnimator rotationAnimator;

    /**
     * Each call drops every callback and message still queued on the handler, so posting through
     * it cancels whatever an earlier caller posted. The handler binds to the looper of the thread
     * that first calls this.
     */
    public final Handler getHandler() {
        if (null == handler) {
            handler = new Handler(Looper.myLooper());
        }
        handler.removeCallbacksAndMessages(null);
        return handler;
    }

    public CoinDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_answer_coin;
    }

    /**
     * Stops the endless spin; a pending reward report still goes out after the dialog is dismissed.
     */
    public void dismiss() {
        if (null != rotationAnimator) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        super.dismiss();
    }

    @Override
    public void setup() {
        // With both flags off, the back key and outside touches do not close the dialog, which
        // leaves the close button as the user's way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setTransparentBackground(0.5f);

        findViewById(R.id.dialog_line).setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        ((TextView) findViewById(R.id.dialog_title)).setText(ConfigUtils.getStringJson().getCoin_tips());
        ((TextView) findViewById(R.id.dialog_tag)).setText(ConfigUtils.getStringJson().getCoin_tag());
        ((TextView) findViewById(R.id.dialog_receive)).setText(ConfigUtils.getStringJson().getCoin_btn());

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.close_tv:
                        dismiss();
                        break;
                }
            }
        };
        ClickGroupView clickGroupLayout = findViewById(R.id.dialog_reward);
        clickGroupLayout.setViewClickListener(new ClickGroupView.OnViewClickListener() {
        });

        TextView closeView = findViewById(R.id.close_tv);
        closeView.setOnClickListener(onClickListener);
        // Posted from setup, so the 2000 ms count starts when the dialog is constructed, not when
        // it is shown.
        closeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeView.setVisibility(View.VISIBLE);
            }
        }, 2000);

    }

    /**
     * A reward of 1 picks the received label; any other value restores the default button text.
     */
    public void updateButtonText(int reward) {
        StringJson data = ConfigUtils.getStringJson();
        ((TextView) findViewById(R.id.dialog_receive)).setText(1 == reward ? data.getCoin_receive() : data.getCoin_btn());
    }

    @Override
    public void show() {
        super.show();
        // Removes any toast still on screen, such as the one RewardCallback stores in
        // CommonUtils.toast.
        CommonUtils.cancelToast();
        rotationAnimator = ObjectAnimator.ofFloat(findViewById(R.id.iv_animator), "rotation", 0F, 360F);
        rotationAnimator.setDuration(3000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        // One full turn every 3000 ms until cancelled.
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.start();
    }

    public interface Listener {
    }

}
