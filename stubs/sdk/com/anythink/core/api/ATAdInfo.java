/* Stand-in for the TopOn ads SDK (com.anythink): what is known about one shown ad. toString gives
 * it as a JSON object (show_id, placement_id, ecpm, ecpm_precision, network_firm_id, local_extra). */
package com.anythink.core.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class ATAdInfo {

    private final String showId;
    private final String placementId;
    private final double ecpm;
    private final String ecpmPrecision;
    private final int networkFirmId;
    private final Map<String, Object> localExtra;

    public ATAdInfo(String showId, String placementId, double ecpm, String ecpmPrecision,
                    int networkFirmId, Map<String, Object> localExtra) {
        this.showId = showId;
        this.placementId = placementId;
        this.ecpm = ecpm;
        this.ecpmPrecision = ecpmPrecision;
        this.networkFirmId = networkFirmId;
        this.localExtra = localExtra;
    }

    public String getShowId() {
        return showId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getEcpmPrecision() {
        return ecpmPrecision;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public Map<String, Object> getLocalExtra() {
        return localExtra;
    }

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put("show_id", showId);
            json.put("placement_id", placementId);
            json.put("ecpm", ecpm);
            json.put("ecpm_precision", ecpmPrecision);
            json.put("network_firm_id", networkFirmId);
            json.put("local_extra", localExtra == null ? null : new JSONObject(localExtra));
            return json.toString();
        } catch (JSONException e) {
            return "ATAdInfo{showId=" + showId + ", placementId=" + placementId + "}";
        }
    }
}
