/* Stand-in for the GroMore ads SDK (com.bytedance.msdk): the reward granted by a reward video,
 * carrying the custom data that was set on the ad's slot. */
package com.bytedance.msdk.api.reward;

import java.util.Map;

public class RewardItem {

    private final Map<String, Object> customData;

    public RewardItem(Map<String, Object> customData) {
        this.customData = customData;
    }

    public Map<String, Object> getCustomData() {
        return customData;
    }
}
