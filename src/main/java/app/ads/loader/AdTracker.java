/*
 * Builds ad event logs and reports shown-ad info to the app backend through a lazily created
 * singleton. logAdEvent gathers user, device and channel data into an AdLogConfig, serializes it
 * with Gson, URL-encodes it and enqueues an upload with a seconds timestamp. reportAdInfo posts
 * the encoded ad info string and hands the response to a RewardObserver on the main thread. Both
 * methods return without sending anything while reporter is null.
 */
package app.ads.loader;

import android.text.TextUtils;

import app.core.module.answer.presenter.RewardObserver;
import app.core.base.common.CommonUtils;
import app.base.common.util.CodecUtils;
import app.core.base.util.ConfigUtils;
import app.base.common.util.DeviceUtils;
import app.base.business.data.repo.LogTypeToken;
import app.base.business.data.repo.LogUploadCallback;
import app.core.feature.user.data.UserInfoHolder;

import app.net.api.AppApi;
import app.ads.model.AdCallback;
import app.ads.model.Platform;
import app.ads.model.UserInfoProvider;
import app.ads.util.SdkPreferences;

import com.ixvanix.bb.bean.Channel;
import com.ixvanix.veterans.index.widget.App;
import com.ixvanix.veterans.user.bean.AdLogConfig;
import com.anythink.core.api.ATAdInfo;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AdTracker {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    public volatile static AdTracker instance;

    public UserInfoProvider reporter;

    public String sdkUid;
    public AdCallback callback;

    /**
     * The first check skips the lock once the instance exists; the second check, inside the lock,
     * stops two threads that both passed the first from building two instances.
     */
    public static AdTracker getInstance() {
        if (instance == null) {
            synchronized (AdTracker.class) {
                if (instance == null) {
                    instance = new AdTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the preferences store only while the cached value is null or empty, so after one
     * non-empty read the field is returned directly; a missing key gives null and is read again on
     * the next call.
     */
    public String getSdkUid() {
        if (TextUtils.isEmpty(this.sdkUid)) {
            SdkPreferences preferences = SdkPreferences.getInstance();
            sdkUid = preferences.prefs.getString("sdk_uid", null);
        }
        return sdkUid;
    }

    public final void logAdEvent(String adCode, int adType, Platform platform, int status, int errorCode, String event) {
        if (null == reporter) {
            return;
        }
        // Ad source code sent to the log service: 9 for GroMore, 8 otherwise
        String adSource = Platform.GroMore == platform ? "9" : "8";
        String adStatus = status + "";
        String err_code = errorCode + "";

        // Returns early when the holder has no user id, null or empty, so no record is built
        // without one.
        if (TextUtils.isEmpty(adType + "") || TextUtils.isEmpty(adStatus) || TextUtils.isEmpty(UserInfoHolder.getInstance().userId)) {
            return;
        }

        // Any throwable from building or sending is caught and printed, so a logging failure never
        // reaches the ad flow that called this.
        try {
            AdLogConfig logConfig = new AdLogConfig();
            logConfig.setAd_code(adCode);
            logConfig.setAd_position("-1");
            logConfig.setAd_source(adSource);
            logConfig.setAd_status(adStatus);
            logConfig.setAd_type("4");
            logConfig.setError_code(err_code);
            logConfig.setEvent(event);
            logConfig.setPackage_name(UserInfoHolder.getInstance().getPackageName());
            logConfig.setUserid(UserInfoHolder.getInstance().userId);

            String imei = DeviceUtils.getDeviceId();
            String appVer = String.valueOf(DeviceUtils.getVersionCode());
            logConfig.setDevice_id(imei);
            logConfig.setApp_version(appVer);
            logConfig.setGame_version("v3");
            if(!TextUtils.isEmpty(UserInfoHolder.getInstance().userId)){
                logConfig.setUserid(UserInfoHolder.getInstance().userId);
            }
            Channel channel = DeviceUtils.getChannel();
            logConfig.setSite_id(channel.getName());
            logConfig.setSoft_id(channel.getId());

            // Serialized with the type from LogTypeToken, then URL-encoded as UTF-8 so the JSON
            // can be sent as a request parameter.
            String params = new Gson().toJson(logConfig, new LogTypeToken().getType());
            String enParams = null;
            try {
                enParams = URLEncoder.encode(params, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Whole seconds, e.g. 1700000000123 ms becomes "1700000000".
            String timeStamp = String.valueOf((System.currentTimeMillis() / 1000));

            // A Retrofit client for the configured host is built on each call, and the upload runs
            // asynchronously with LogUploadCallback handling the response.
            CommonUtils.createRetrofit(ConfigUtils.getStringJson().getHost())
                    .create(AppApi.class).uploadLogs(enParams, timeStamp)
                    .enqueue(new LogUploadCallback());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the ad info's toString form, encoded by CodecUtils; the request runs on the IO
     * scheduler and RewardObserver gets the result on the main thread with the configured coin
     * reward value.
     */
    public void reportAdInfo(ATAdInfo adInfo) {
        if (null != reporter && adInfo != null) {
            String info = adInfo.toString();
            if (!TextUtils.isEmpty(info)) {
                CommonUtils.getRetrofit().create(AppApi.class).reportMediaAd(CodecUtils.encode(info.getBytes()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RewardObserver(App.instance.getApplicationContext(),
                                ConfigUtils.getStringJson().getCoin_reward(), null, null));
            }
        }
    }
}
