/* Stand-in for the TopOn ads SDK (com.anythink): a load or show failure; the codes the stand-in
 * uses are listed in com.anythink.core.common.StandIn. */
package com.anythink.core.api;

public class AdError {

    private final String code;
    private final String fullErrorInfo;

    public AdError(String code, String fullErrorInfo) {
        this.code = code;
        this.fullErrorInfo = fullErrorInfo;
    }

    public String getCode() {
        return code;
    }

    public String getFullErrorInfo() {
        return fullErrorInfo;
    }
}
