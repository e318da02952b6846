package app.ui.callback;

import com.ixvanix.veterans.user.act.WithdrawActivity;
import com.ixvanix.veterans.user.view.WithdrawalView;

/**
 * Listener for the withdrawal view. It implements no callbacks itself and only holds the activity.
 */
public class WithdrawViewListener implements WithdrawalView.Listener {
    public final WithdrawActivity activity;

    public WithdrawViewListener(WithdrawActivity activity) {
        this.activity = activity;
    }
}
