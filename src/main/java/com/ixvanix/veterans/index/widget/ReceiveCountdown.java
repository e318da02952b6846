/*
 * A countdown widget inflated from widget_receive_countdown. It keeps its tip TextView, a timer
 * and a listener whose onFinish marks the end of the countdown. The fields are public so the timer
 * and callers can reach them directly.
 */
package com.ixvanix.veterans.index.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dealers.penalize.maker.R;

import app.answer.dialog.InflatingFrameLayout;
import app.core.module.answer.countdown.ReceiveCountdownTimer;

/**
 * Close mark with a seconds tip; the timer ends the countdown.
 */
public class ReceiveCountdown extends InflatingFrameLayout {

    public TextView tipView;

    /**
     * Null until setCountdownListener is called.
     */
    public CountdownListener countdownListener;

    public ReceiveCountdownTimer timer;

    public ReceiveCountdown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_receive_countdown;
    }

    @Override
    public void initViews() {
        tipView = findViewById(R.id.countdown_tip);
    }

    public void setCountdownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    public interface CountdownListener {

        void onFinish();

    }
}
