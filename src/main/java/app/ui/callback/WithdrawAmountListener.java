package app.ui.callback;

import app.answer.dialog.BaseDialog;
import app.core.feature.user.data.WxAuthHelper;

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
            WithdrawActivity activity = this.activity;
            // Uses the activity's auth client and config. The token result goes on to the withdraw
            // bind callback.
            WxAuthHelper.getInstance().authorize(activity.authClient, activity.authConfig, new WithdrawTokenCallback(activity));
        }
    }


}
