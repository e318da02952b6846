package app.ui.callback;

import app.answer.dialog.BaseDialog;
import app.main.module.user.manager.WxLoginManager;

import com.ixvanix.veterans.user.act.WithdrawActivity;

/**
 * Called when the amount dialog closes. Only a positive result starts WeChat authorization. Zero
 * or negative means the user cancelled.
 */
public class WithdrawAmountListener implements BaseDialog.DismissListener {
    public final WithdrawActivity activity;

    public WithdrawAmountListener(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed(int result) {
        if (result > 0) {
            // Uses the activity's WeChat app id and secret. The token result goes on to the
            // withdraw bind callback.
            WxLoginManager.getInstance().authorize(activity.appId, activity.appSecret, new WithdrawTokenCallback(activity));
        }
    }


}
