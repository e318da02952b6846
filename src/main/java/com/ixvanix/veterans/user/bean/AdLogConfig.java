/*
 * A record of one ad event with setters only: it is filled field by field and read by whatever
 * builds the request. Every value, codes and versions included, is held as a String.
 */
package com.ixvanix.veterans.user.bean;

/**
 * One ad event as sent to the log service.
 */
public class AdLogConfig {

    private String ad_code;
    private String ad_position;
    private String ad_source;
    private String ad_status;
    private String ad_type;
    private String error_code;
    private String event;
    private String package_name;
    /**
     * userid, device_id, the versions and site_id/soft_id describe the sender. As the Channel
     * class notes, site_id takes the channel name and soft_id the channel id.
     */
    private String userid;
    private String device_id;
    private String app_version;
    private String game_version;
    private String site_id;
    private String soft_id;

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public void setAd_position(String ad_position) {
        this.ad_position = ad_position;
    }

    public void setAd_source(String ad_source) {
        this.ad_source = ad_source;
    }

    public void setAd_status(String ad_status) {
        this.ad_status = ad_status;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setGame_version(String game_version) {
        this.game_version = game_version;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setSoft_id(String soft_id) {
        this.soft_id = soft_id;
    }
}
