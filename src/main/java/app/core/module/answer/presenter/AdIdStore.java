package app.core.module.answer.presenter;

import app.core.base.util.ConfigUtils;

/**
 * Ad ids of the answer module, read from the app config.
 */
public class AdIdStore {

    public static final AdIdStore INSTANCE = new AdIdStore();

    public static AdIdStore getInstance() {
        return INSTANCE;
    }

    /**
     * Null while no app config is loaded.
     */
    public String getNativeAdId() {
        // Read on every call, so a config loaded later is picked up.
        return ConfigUtils.appConfig == null ? null : ConfigUtils.appConfig.getNative_id();
    }
}
