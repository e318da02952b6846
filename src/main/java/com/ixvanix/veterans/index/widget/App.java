/*
 * Sets up process-wide state when the app starts: texts from the config.json asset, the shared SDK
 * preferences and the ad SDK. It then registers itself as the ad tracker's reporter. As
 * ExtraDataProvider it attaches per-request custom data built from the logged-in user's id. update
 * sends a message through an observable created on first use. The static instance points at this
 * object from onCreate on.
 */
package com.ixvanix.veterans.index.widget;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.ixvanix.veterans.user.bean.StringJson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.UUID;

import org.json.JSONObject;

import app.ads.loader.AdTracker;
import app.ads.model.Platform;
import app.ads.model.UserInfoProvider;
import app.ads.util.AdUtils;
import app.ads.util.SdkPreferences;
import app.core.base.util.ConfigUtils;
import app.core.feature.base.event.AppObservable;
import app.core.feature.user.data.UserInfoHolder;
import app.data.extra.ExtraDataProvider;

/**
 * The application: loads the text config, the preferences and the ad SDK, and reports ads for
 * the logged-in user.
 */
public class App extends Application implements UserInfoProvider, ExtraDataProvider {

    public static App instance;

    /**
     * App-wide messages; created by whoever needs it first.
     */
    public Observable observable;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // config.json is required, so any read or parse failure is rethrown and stops the app at
        // start rather than letting it run without texts or host.
        try (InputStreamReader reader = new InputStreamReader(getAssets().open("config.json"), StandardCharsets.UTF_8)) {
            ConfigUtils.stringJson = new Gson().fromJson(reader, StringJson.class);
        } catch (Exception e) {
            throw new IllegalStateException("config.json", e);
        }
        // The context, prefs and editor must be in place before anything writes through
        // SdkPreferences, such as SplashActivity saving the sdk uid.
        SdkPreferences preferences = SdkPreferences.getInstance();
        preferences.context = this;
        preferences.prefs = getSharedPreferences("sdk_preferences", Context.MODE_PRIVATE);
        preferences.editor = preferences.prefs.edit();
        AdUtils.initTopOn(this);
        AdTracker.getInstance().reporter = this;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * The observable is made on first use. With a plain java.util.Observable, notifyObservers
     * reaches no one unless setChanged was called, so delivery depends on how AppObservable
     * behaves.
     */
    public void update(String msg) {
        if (observable == null) {
            observable = new AppObservable();
        }
        observable.notifyObservers(msg);
    }

    /**
     * The ad's custom data: a fresh request code with the user id, read back from the reward.
     */
    @Override
    public Map<String, String> getCustomData(Platform platform) {
        // Example: the result has one entry, user_custom_data, mapped to JSON text such as
        // {"code":"<random uuid>","userid":"42"}. The uuid is new on every call, so no two
        // requests share a code.
        Map<String, String> data = new HashMap<>();
        data.put("code", UUID.randomUUID().toString());
        data.put("userid", String.valueOf(UserInfoHolder.getInstance().userId));
        return Collections.singletonMap("user_custom_data", new JSONObject(data).toString());
    }
}
