package app.data.extra;

import java.util.Map;

import app.ads.model.Platform;

/**
 * Custom data handed to an ad network with each load.
 */
public interface ExtraDataProvider {
    /**
     * Keys and values go to the network given by platform.
     */
    Map<String, String> getCustomData(Platform platform);
}
