package app.core.module.answer.presenter;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.core.base.common.CommonUtils;
import app.core.base.net.HttpCallback;
import app.main.module.user.manager.ProgressObserver;

/**
 * Toasts the tip when the reward request succeeds, then hands the data to the action, if any.
 * Failures go to the action too.
 */
public class RewardObserver<T> extends ProgressObserver<T> {

    public final String tip;

    public RewardObserver(Context context, String tip, Activity activity, HttpCallback<T> action) {
        // This parent constructor shows no loading dialog; activity is not kept.
        super(context, action);
        this.tip = tip;
    }

    @Override
    public void onSuccess(T data) {
        // Toasts before the action runs, so a toast from the action replaces this one.
        CommonUtils.toast(tip, Toast.LENGTH_SHORT);
        super.onSuccess(data);
    }
}
