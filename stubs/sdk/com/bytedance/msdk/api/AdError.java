/* Stand-in for the GroMore ads SDK (com.bytedance.msdk): a load or show failure. Codes the
 * stand-in uses: 2001 empty ad unit id, 4001 no fill (ad unit id starting with "nofill"),
 * 4002 show of an ad that is not ready. */
package com.bytedance.msdk.api;

public class AdError {

    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
