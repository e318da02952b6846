package com.ixvanix.veterans.user.bean;

/**
 * App config from user/get_config: the WeChat login switch and the ad placement ids.
 */
public class AppConfigBean {

    private WechatLogin wechat_login;
    /**
     * An empty or missing splash_id makes the launcher skip the splash ad.
     */
    private String splash_id;
    private String native_id;

    public WechatLogin getWechat_login() {
        return wechat_login;
    }

    public String getSplash_id() {
        return splash_id;
    }

    public String getNative_id() {
        return native_id;
    }

    public static class WechatLogin {

        private boolean skip;

        public boolean isSkip() {
            return skip;
        }
    }
}
