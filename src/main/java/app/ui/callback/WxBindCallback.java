/*
 * Completes login once the bind request answers. A null result or an is_bind other than "2" shows
 * the wx_tips1 warning, yet every success path still opens MainActivity and finishes
 * LoginActivity. When the server reports an account change, UserInfoHolder takes over the new
 * account's details before the switch. Failures only show the message and leave the login screen
 * open.
 */
package app.ui.callback;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import app.core.base.common.CommonUtils;
import app.core.base.net.HttpCallback;
import app.core.base.util.ConfigUtils;
import app.core.feature.user.data.UserInfoHolder;

import com.ixvanix.veterans.index.ui.MainActivity;
import com.ixvanix.veterans.user.act.LoginActivity;
import com.ixvanix.veterans.user.bean.WxBindInfo;

public class WxBindCallback implements HttpCallback {
    public final LoginActivity activity;

    public WxBindCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object rs) {
        WxBindInfo info = (WxBindInfo) rs;
        if (info == null) {
            CommonUtils.toast(ConfigUtils.getStringJson().getWx_tips1(), Toast.LENGTH_SHORT);
        } else {
            // A null is_bind also fails this check, so it too shows the warning.
            if (!"2".equals(info.getIs_bind())) {
                CommonUtils.toast(ConfigUtils.getStringJson().getWx_tips1(), Toast.LENGTH_SHORT);
            }
            // the server may switch the session to another account
            if ("1".equals(info.getIs_change()) && info.getChange_data() != null
                    && !TextUtils.isEmpty(info.getChange_data().getUserid())) {
                // Reached only with is_change "1" and a non-empty change userid; nickname and
                // avatar are copied even when null or empty.
                UserInfoHolder holder = UserInfoHolder.getInstance();
                WxBindInfo.ChangeData changeData = info.getChange_data();
                holder.setUserId(changeData.getUserid());
                holder.nickname = changeData.getNickname();
                holder.avatar = changeData.getAvatar();
                // The previous token stays unless the change supplies a non-empty one.
                if (!TextUtils.isEmpty(changeData.getUsertoken())) {
                    holder.userToken = changeData.getUsertoken();
                }
            }
        }
        // Runs on every success path, including the warning ones, so a failed bind still leaves
        // the login screen.
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    @Override
    public void onFailure(int code, String msg) {
        CommonUtils.toast(msg, Toast.LENGTH_SHORT);
    }
}
