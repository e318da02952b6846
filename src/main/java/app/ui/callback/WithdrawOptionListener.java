/*
 * Acts on the option dialog's dismiss code using the activity's selectedNormal, which must be set:
 * 1001 reloads withdraw info for its id and money, 1002 passes its service_qq key to
 * ConfigUtils.openQq, and other codes do nothing.
 */
package app.ui.callback;

import app.core.base.util.ConfigUtils;
import app.answer.dialog.BaseDialog;

import com.ixvanix.veterans.user.act.WithdrawActivity;

public class WithdrawOptionListener implements BaseDialog.DismissListener {
    public final WithdrawActivity activity;

    public WithdrawOptionListener(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed(int options) {
        if (1001 == options) {
            activity.loadWithdrawInfo(true, activity.selectedNormal.getId(), activity.selectedNormal.getMoney());
        } else if (1002 == options) {
            ConfigUtils.openQq(activity, activity.selectedNormal.getService_qq().getKey());
        }
    }
}
