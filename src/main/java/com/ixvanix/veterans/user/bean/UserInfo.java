/*
 * The login answer that SplashActivity copies into UserInfoHolder. It carries ids, token and
 * profile, balances and the share flag as strings, the sdk uid saved to the SDK preferences, and
 * the list of withdraw ways.
 */
package com.ixvanix.veterans.user.bean;

import java.util.List;

/**
 * The logged-in user as user/login returns it.
 */
public class UserInfo {

    private String userid;
    private String usertoken;
    private String nickname;
    private String avatar;
    private String invite_code;
    private String coin_money;
    private String red_money;
    /**
     * Sharing counts as enabled only when this is exactly "1".
     */
    private String is_share;
    private String sdk_uid;
    /**
     * Login keeps only the first entry; null or an empty list leaves the holder's withdraw way
     * null.
     */
    private List<WithdrawWayListBean> withdraw_way_list;

    public String getUserid() {
        return userid;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getCoin_money() {
        return coin_money;
    }

    public String getRed_money() {
        return red_money;
    }

    public String getIs_share() {
        return is_share;
    }

    public String getSdk_uid() {
        return sdk_uid;
    }

    public List<WithdrawWayListBean> getWithdraw_way_list() {
        return withdraw_way_list;
    }

    /**
     * A withdraw way: the WeChat app id and secret to authorise with, and whether it is bound.
     */
    public static class WithdrawWayListBean {

        private String appid;
        private String appsecret;
        /**
         * A string flag kept as sent, not parsed into a boolean.
         */
        private String is_bind;

        public String getAppid() {
            return appid;
        }

        public String getAppsecret() {
            return appsecret;
        }

        public String getIs_bind() {
            return is_bind;
        }
    }
}
