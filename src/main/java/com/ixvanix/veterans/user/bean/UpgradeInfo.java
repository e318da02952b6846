/*
 * Serializable so it can travel as an Intent extra to the upgrade page. The backend fields are
 * read-only, and alreadyDownload is the one value changed on the device.
 */
package com.ixvanix.veterans.user.bean;

import java.io.Serializable;

/**
 * A newer version offered by user/version_compare; passed to the upgrade page as "updata_info".
 */
public class UpgradeInfo implements Serializable {

    private String update_log;
    private int compel_update;
    private String to_package_name;
    private String tips_txt;
    private String tips_but_txt;
    /**
     * DownloadService opens this address and treats any answer other than 200 as a failed
     * download.
     */
    private String download_url;
    /**
     * Has a setter, unlike the backend fields, so the device can change it after parsing.
     */
    private boolean alreadyDownload;

    public String getUpdate_log() {
        return update_log;
    }

    public int getCompel_update() {
        return compel_update;
    }

    public String getTo_package_name() {
        return to_package_name;
    }

    public String getTips_txt() {
        return tips_txt;
    }

    public String getTips_but_txt() {
        return tips_but_txt;
    }

    public String getDownload_url() {
        return download_url;
    }

    public boolean isAlreadyDownload() {
        return alreadyDownload;
    }

    public void setAlreadyDownload(boolean alreadyDownload) {
        this.alreadyDownload = alreadyDownload;
    }
}
