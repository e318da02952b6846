/*
 * Last step of the withdraw binding flow after WithdrawTokenCallback: success shows the wx_tips2
 * text and reloads the screen through the static WithdrawActivity.loadData, while failure only
 * shows the message and reloads nothing.
 */
package app.ui.callback;

import android.widget.Toast;

import app.core.base.common.CommonUtils;
import app.core.base.net.HttpCallback;
import app.core.base.util.ConfigUtils;

import com.ixvanix.veterans.user.act.WithdrawActivity;

public class WithdrawSuccessCallback implements HttpCallback {
    public final WithdrawActivity activity;

    public WithdrawSuccessCallback(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object rs) {
        CommonUtils.toast(ConfigUtils.getStringJson().getWx_tips2(), Toast.LENGTH_SHORT);
        WithdrawActivity.loadData(activity);
    }

    @Override
    public void onFailure(int code, String msg) {
        CommonUtils.toast(msg, Toast.LENGTH_SHORT);
    }
}
