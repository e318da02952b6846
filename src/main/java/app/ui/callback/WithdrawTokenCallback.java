/*
 * Middle step of the withdraw flow: the authorization result, cast to a String, goes to
 * CommonUtils.bindWeixin with "2" where login passes "1", along with a WithdrawSuccessCallback;
 * failure only shows the message.
 */
package app.ui.callback;

import android.widget.Toast;

import app.core.base.common.CommonUtils;
import app.core.base.net.HttpCallback;

import com.ixvanix.veterans.user.act.WithdrawActivity;

public class WithdrawTokenCallback implements HttpCallback {
    public final WithdrawActivity activity;

    public WithdrawTokenCallback(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object rs) {
        CommonUtils.bindWeixin((String) rs, activity.getContext(), "2", new WithdrawSuccessCallback(activity));
    }

    @Override
    public void onFailure(int code, String msg) {
        CommonUtils.toast(msg, Toast.LENGTH_SHORT);
    }
}
