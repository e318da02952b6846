/*
 * Drives a ReceiveCountdown view with Android's CountDownTimer. Each tick writes the whole seconds
 * left; at the finish the view is enabled, the tip is hidden and the listener is notified.
 */
package app.core.module.answer.countdown;

import android.os.CountDownTimer;
import android.view.View;

import com.ixvanix.veterans.index.widget.ReceiveCountdown;

/**
 * Shows the seconds left on the view's tip; at the end the view turns selected and clickable.
 */
public class ReceiveCountdownTimer extends CountDownTimer {

    public final ReceiveCountdown view;

    public ReceiveCountdownTimer(ReceiveCountdown view, long millis, long interval) {
        super(millis, interval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (view.tipView != null) {
            // Integer division rounds down: 4,999 ms left shows as 4s.
            view.tipView.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    public void onFinish() {
        // Selected state and clickability are set before the listener runs, so the listener sees
        // the view already enabled.
        view.setSelected(true);
        view.setClickable(true);
        if (view.tipView != null) {
            view.tipView.setVisibility(View.GONE);
        }
        if (null != view.countdownListener) {
            view.countdownListener.onFinish();
        }
    }
}
