/*
 * Tests login. It covers the launcher reaching LoginActivity with texts taken from config, the
 * skip button and its backend switch, and WeChat authorisation ending in a bound account, a switch
 * to another account, or a failure. replyFromWeChat imitates WeChat's answer: it sends a real SDK
 * message from a context that reports the WeChat package, then builds the activity that the
 * captured intent resolves to. Each WeChat test clicks btn_login first, so WxLoginManager holds
 * the app id and the auth callback that the reply completes.
 */
package com.ixvanix.veterans.user.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dealers.penalize.maker.R;
import com.ixvanix.veterans.index.ui.MainActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.base.net.HttpCallback;
import app.core.base.util.ConfigUtils;
import app.core.feature.user.data.UserInfoHolder;
import app.main.module.user.manager.WxLoginManager;
import app.main.module.user.widget.AgeDialog;
import backend.Backend;
import support.AppTestCase;

public class LoginTest extends AppTestCase {

    public LoginActivity loginScreen() {
        // After login() has set up the backend user, next returns the LoginActivity the app
        // started.
        login();
        return next(LoginActivity.class);
    }

    /**
     * WeChat's reply to the auth request, sent the way WeChat sends it: to the app's
     * wxapi.WXEntryActivity, which the manifest points at WXAuthorizeActivity.
     */
    public static void replyFromWeChat(int errCode, String code) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        // Only failed replies carry an error string; "auth failed " followed by the code is the
        // text the failure toast is later expected to show.
        resp.errStr = errCode == 0 ? null : "auth failed " + errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        // The response is written into a Bundle, the form in which the SDK's send carries it.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        shadowOf(app).clearNextStartedActivities();
        // The wrapper gives the WeChat package name as the sender's package, while every other
        // call goes to the real application.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // send starts an activity in the target package; the test takes that intent from the
        // shadow application.
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // Resolving the intent to an alias whose target is WXAuthorizeActivity proves that the
        // manifest routes the reply there.
        assertEquals(WXAuthorizeActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.targetActivity);
        // Building the activity on the intent is what delivers the reply to the app.
        Robolectric.buildActivity(WXAuthorizeActivity.class, intent).setup();
    }

    @Test
    public void launcherReachesLoginScreenWithConfigTexts() {
        LoginActivity login = loginScreen();
        assertEquals(ConfigUtils.getStringJson().getWx_name(), ((TextView) login.findViewById(R.id.login_name)).getText().toString());
        assertEquals(ConfigUtils.getStringJson().getPrivacy_tips(), ((TextView) login.findViewById(R.id.tv_answer)).getText().toString());
        // The skip button is visible by default.
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_skip).getVisibility());

        login.findViewById(R.id.btn_age).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AgeDialog);
        login.findViewById(R.id.btn_skip).performClick();
        next(MainActivity.class);
    }

    @Test
    public void skipHiddenWhenConfigSaysSo() {
        // With the backend's wechatSkip switch off, the login screen hides skip.
        backend.wechatSkip = false;
        assertEquals(View.GONE, loginScreen().findViewById(R.id.btn_skip).getVisibility());
    }

    @Test
    public void weChatLoginBindsTheUserAndOpensMain() {
        LoginActivity login = loginScreen();
        // The current user is fetched before logging in, so the test can later check that the
        // WeChat code was stored on this same account.
        Backend.User user = backend.user(UserInfoHolder.getInstance().userId);
        login.findViewById(R.id.btn_login).performClick();
        // Clicking login copies the WeChat app id from the backend config into WxLoginManager.
        assertEquals(backend.wxAppId, WxLoginManager.getInstance().appId);
        replyFromWeChat(BaseResp.ErrCode.ERR_OK, "wx-code-1");
        waitFor(() -> login.isFinishing());
        // The code from the reply must end up bound to the account that was logged in.
        assertEquals("wx-code-1", user.wechatCode);
        next(MainActivity.class);
    }

    @Test
    public void weChatOfAnotherAccountSwitchesToIt() {
        // Another account already holds wx-code-2, so a reply with that code makes the app adopt
        // that account's id and token instead of binding the code to the current one.
        Backend.User other = backend.createUser();
        other.wechatCode = "wx-code-2";
        LoginActivity login = loginScreen();
        login.findViewById(R.id.btn_login).performClick();
        replyFromWeChat(BaseResp.ErrCode.ERR_OK, "wx-code-2");
        waitFor(() -> login.isFinishing());
        assertEquals(other.id, UserInfoHolder.getInstance().userId);
        assertEquals(other.token, UserInfoHolder.getInstance().userToken);
        next(MainActivity.class);
    }

    @Test
    public void cancelledReplyAndMissingWeChatWayFail() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.btn_login).performClick();
        // The pending callback is kept and wrapped, so the test can record the failure code while
        // the original still runs and shows its toast.
        HttpCallback waiting = WxLoginManager.getInstance().authCallback;
        int[] code = new int[1];
        WxLoginManager.getInstance().authCallback = new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(int failure, String msg) {
                code[0] = failure;
                waiting.onFailure(failure, msg);
            }
        };
        replyFromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        // A cancelled reply reaches onFailure with code 1198, and the reply's errStr, "auth failed
        // -2", is the message.
        assertEquals(1198, code[0]);
        assertEquals("auth failed -2", ShadowToast.getTextOfLatestToast());
        // The wrapper was called, yet the field is null afterwards, so the manager clears its
        // callback after a failure.
        assertNull(WxLoginManager.getInstance().authCallback);

        // With no WeChat way stored, clicking login must show the wx_error8 tip.
        UserInfoHolder.getInstance().wxWay = null;
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(ConfigUtils.getStringJson().getWx_error8(), ShadowToast.getTextOfLatestToast());
    }
}
