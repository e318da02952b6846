/* Stand-in for the GroMore ads SDK (com.bytedance.msdk): Baidu options of an ad slot (none set). */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBaiduOption {

    public static class Builder {
        public GMAdSlotBaiduOption build() {
            return new GMAdSlotBaiduOption();
        }
    }
}
