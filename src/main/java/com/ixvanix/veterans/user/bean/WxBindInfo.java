package com.ixvanix.veterans.user.bean;

/**
 * Answer of the WeChat bind: is_bind "2" when bound, is_change "1" with change_data when the
 * WeChat account belongs to another user.
 */
public class WxBindInfo {

    /**
     * The flags are strings, so compare them with equals against "2" or "1".
     */
    private String is_bind;
    private String is_change;
    /**
     * Only read it when is_change is "1"; otherwise it may be null.
     */
    private ChangeData change_data;

    public String getIs_bind() {
        return is_bind;
    }

    public String getIs_change() {
        return is_change;
    }

    public ChangeData getChange_data() {
        return change_data;
    }

    public static class ChangeData {

        private String userid;
        private String nickname;
        private String avatar;
        private String usertoken;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUsertoken() {
            return usertoken;
        }
    }
}
