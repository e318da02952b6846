/*
 * First step after login: a successful result, cast to a String, goes to CommonUtils.bindWeixin
 * with "1" and a WxBindCallback for the same activity, which continues the flow; failure only
 * shows the message.
 */
package app.ui.callback;

import android.widget.Toast;

import app.core.base.common.CommonUtils;
import app.core.base.net.HttpCallback;

import com.ixvanix.veterans.user.act.LoginActivity;

public class LoginCallback implements HttpCallback {
    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object rs) {
        CommonUtils.bindWeixin((String) rs, activity.getContext(), "1", new WxBindCallback(activity));
    }

    @Override
    public void onFailure(int code, String msg) {
        CommonUtils.toast(msg, Toast.LENGTH_SHORT);
    }
}
