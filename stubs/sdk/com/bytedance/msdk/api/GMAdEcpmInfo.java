/* Stand-in for the GroMore ads SDK (com.bytedance.msdk): what is known of the ad that was shown.
 * Not vendor code: the stand-in's ads all come from Pangle (network platform id 1) by client
 * bidding (request bidding type 1) at a price of 1000 fen; the request id is the shown ad's own. */
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {

    public static final int PANGLE = 1;
    public static final int CLIENT_BIDDING = 1;
    public static final String PRE_ECPM = "1000";

    private final String requestId;

    public GMAdEcpmInfo(String requestId) {
        this.requestId = requestId;
    }

    public int getAdNetworkPlatformId() {
        return PANGLE;
    }

    public String getPreEcpm() {
        return PRE_ECPM;
    }

    public int getReqBiddingType() {
        return CLIENT_BIDDING;
    }

    public String getRequestId() {
        return requestId;
    }
}
