package app.ui.callback;

import com.ixvanix.veterans.user.act.WithdrawActivity;
import com.ixvanix.veterans.user.bean.WithdrawalBean;
import com.ixvanix.veterans.user.view.WithdrawalView;

/**
 * Listener for the withdrawal view. A tapped amount becomes the activity's selectedNormal, the
 * one that submit sends.
 */
public class WithdrawViewListener implements WithdrawalView.Listener {
    public final WithdrawActivity activity;

    public WithdrawViewListener(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoneyClick(WithdrawalBean.NormalBean normal) {
        activity.selectedNormal = normal;
    }
}
