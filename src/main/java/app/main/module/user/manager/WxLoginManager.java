package app.main.module.user.manager;

import com.ixvanix.veterans.index.widget.App;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.core.base.net.HttpCallback;

/**
 * WeChat authorisation: sends the auth request; WXAuthorizeActivity hands the reply to
 * authCallback.
 */
public class WxLoginManager {

    public static final WxLoginManager INSTANCE = new WxLoginManager();

    /**
     * App id of the last request; WXAuthorizeActivity decodes the reply with it.
     */
    public String appId;
    public HttpCallback authCallback;

    public static WxLoginManager getInstance() {
        return INSTANCE;
    }

    public void authorize(String appId, String appSecret, HttpCallback callback) {
        this.appId = appId;
        // Replaces any waiting callback; only the last request is answered.
        this.authCallback = callback;
        // The true flag makes the SDK check the WeChat app's signature.
        IWXAPI api = WXAPIFactory.createWXAPI(App.instance.getContext(), appId, true);
        api.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The current time gives each request its own state, which the reply carries back.
        req.state = String.valueOf(System.currentTimeMillis());
        api.sendReq(req);
    }

    /**
     * The waiting callback gets the failure once.
     */
    public void onAuthFailed(int code, String msg) {
        if (authCallback != null) {
            // Cleared before the call, so a second failure, even one raised inside onFailure,
            // reaches nobody.
            HttpCallback temp = authCallback;
            authCallback = null;
            temp.onFailure(code, msg);
        }
    }
}
