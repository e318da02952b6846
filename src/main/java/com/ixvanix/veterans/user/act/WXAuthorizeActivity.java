/*
 * Receives the result of a WeChat authorization and passes it on to WxLoginManager. onCreate hides
 * the action bar, goes full screen and lets the SDK parse the launching intent with the manager's
 * appId; the SDK then calls onResp. Every branch of onResp finishes the page. A successful
 * send-auth response passes its code to authCallback, while cancel, denial and other errors go to
 * onAuthFailed, each with its own code.
 */
package com.ixvanix.veterans.user.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.main.module.user.manager.WxLoginManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXAuthorizeActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        IWXAPI api = WXAPIFactory.createWXAPI(this, WxLoginManager.getInstance().appId, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it; it is not passed to the SDK here.
        setIntent(intent);
    }

    // 微信发送的请求将回调到 onReq
    @Override
    public void onReq(BaseReq baseReq) {
    }

    // 发送到微信请求的响应结果
    @Override
    public void onResp(BaseResp baseResp) {
        String code = "";

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // A successful response of any other type closes the page without calling a
                // callback.
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    code = ((SendAuth.Resp) baseResp).code;
                    // When authCallback is unset, the code is dropped.
                    if (WxLoginManager.getInstance().authCallback != null) {
                        WxLoginManager.getInstance().authCallback.onSuccess(code);
                    }
                    finish();
                } else {
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                // Cancel reports 1198, denial 1199 and any other error 1197, each with the SDK's
                // error string.
                WxLoginManager.getInstance().onAuthFailed(1198, baseResp.errStr);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                WxLoginManager.getInstance().onAuthFailed(1199, baseResp.errStr);
                break;
            default:
                finish();
                WxLoginManager.getInstance().onAuthFailed(1197, baseResp.errStr);
                break;
        }
    }
}
