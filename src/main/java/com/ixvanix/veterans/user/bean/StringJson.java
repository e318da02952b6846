/*
 * App.onCreate reads this class once from the config.json asset into ConfigUtils.stringJson using
 * Gson. Gson matches JSON keys to field names, so each field name must equal its key in
 * config.json. A key missing from the file leaves its getter returning null. Keys in the file with
 * no matching field are ignored.
 */
package com.ixvanix.veterans.user.bean;

/**
 * The app's texts, read from the JSON asset config.json; host is the backend's base address.
 */
public class StringJson {

    /**
     * The base address for backend calls, not a display text; changing it in config.json redirects
     * those calls.
     */
    private String host;
    private String answer_error_content;
    private String answer_error_title;
    private String coin_btn;
    private String coin_error_play;
    private String coin_receive;
    private String coin_reward;
    private String coin_tag;
    private String coin_tips;
    private String down_success;
    private String downloading;
    private String feed_content;
    private String feed_hint;
    private String feed_sub1;
    private String feed_sub2;
    private String feed_submit;
    /**
     * Numbered keys such as feed_tips1 to feed_tips3 are separate entries, not a list. Only the
     * numbers declared here are read, so withdraw_subtitle2 or withdraw_tips3 in the file would be
     * ignored.
     */
    private String feed_tips1;
    private String feed_tips2;
    private String feed_tips3;
    private String feed_title;
    private String install;
    private String loading;
    private String mine_cache;
    private String mine_feedback;
    private String mine_setting;
    /**
     * InviteActivity uses this text as its tool bar title.
     */
    private String mine_share;
    private String mine_share_edit;
    private String mine_title1;
    private String mine_title2;
    private String mine_version;
    private String mine_withdraw;
    private String new_version;
    private String privacy_tips;
    private String qq_tv1;
    private String qq_tv2;
    private String risk;
    private String to_jump;
    private String upgrade;
    private String withdraw_button1;
    private String withdraw_copy;
    private String withdraw_empty;
    /**
     * Only subtitle1 and subtitle4 are declared; a text for another number needs its own field and
     * getter added here.
     */
    private String withdraw_subtitle1;
    private String withdraw_subtitle4;
    private String withdraw_tips1;
    private String withdraw_tips2;
    private String withdraw_tips6;
    private String withdraw_title;
    private String wx_error8;
    private String wx_name;
    private String wx_tips1;
    private String wx_tips2;

    /**
     * Gson fills the private fields by reflection, so the class needs no setters. Getters are the
     * only way to read the texts.
     */
    public String getHost() {
        return host;
    }

    public String getAnswer_error_content() {
        return answer_error_content;
    }

    public String getAnswer_error_title() {
        return answer_error_title;
    }

    public String getCoin_btn() {
        return coin_btn;
    }

    public String getCoin_error_play() {
        return coin_error_play;
    }

    public String getCoin_receive() {
        return coin_receive;
    }

    public String getCoin_reward() {
        return coin_reward;
    }

    public String getCoin_tag() {
        return coin_tag;
    }

    public String getCoin_tips() {
        return coin_tips;
    }

    public String getDown_success() {
        return down_success;
    }

    public String getDownloading() {
        return downloading;
    }

    public String getFeed_content() {
        return feed_content;
    }

    public String getFeed_hint() {
        return feed_hint;
    }

    public String getFeed_sub1() {
        return feed_sub1;
    }

    public String getFeed_sub2() {
        return feed_sub2;
    }

    public String getFeed_submit() {
        return feed_submit;
    }

    public String getFeed_tips1() {
        return feed_tips1;
    }

    public String getFeed_tips2() {
        return feed_tips2;
    }

    public String getFeed_tips3() {
        return feed_tips3;
    }

    public String getFeed_title() {
        return feed_title;
    }

    public String getInstall() {
        return install;
    }

    public String getLoading() {
        return loading;
    }

    public String getMine_cache() {
        return mine_cache;
    }

    public String getMine_feedback() {
        return mine_feedback;
    }

    public String getMine_setting() {
        return mine_setting;
    }

    public String getMine_share() {
        return mine_share;
    }

    public String getMine_share_edit() {
        return mine_share_edit;
    }

    public String getMine_title1() {
        return mine_title1;
    }

    public String getMine_title2() {
        return mine_title2;
    }

    public String getMine_version() {
        return mine_version;
    }

    public String getMine_withdraw() {
        return mine_withdraw;
    }

    public String getNew_version() {
        return new_version;
    }

    public String getPrivacy_tips() {
        return privacy_tips;
    }

    public String getQq_tv1() {
        return qq_tv1;
    }

    public String getQq_tv2() {
        return qq_tv2;
    }

    public String getRisk() {
        return risk;
    }

    public String getTo_jump() {
        return to_jump;
    }

    public String getUpgrade() {
        return upgrade;
    }

    public String getWithdraw_button1() {
        return withdraw_button1;
    }

    public String getWithdraw_copy() {
        return withdraw_copy;
    }

    public String getWithdraw_empty() {
        return withdraw_empty;
    }

    public String getWithdraw_subtitle1() {
        return withdraw_subtitle1;
    }

    public String getWithdraw_subtitle4() {
        return withdraw_subtitle4;
    }

    public String getWithdraw_tips1() {
        return withdraw_tips1;
    }

    public String getWithdraw_tips2() {
        return withdraw_tips2;
    }

    public String getWithdraw_tips6() {
        return withdraw_tips6;
    }

    public String getWithdraw_title() {
        return withdraw_title;
    }

    public String getWx_error8() {
        return wx_error8;
    }

    public String getWx_name() {
        return wx_name;
    }

    public String getWx_tips1() {
        return wx_tips1;
    }

    public String getWx_tips2() {
        return wx_tips2;
    }
}
