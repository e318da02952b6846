/* Stand-in for the GroMore ads SDK (com.bytedance.msdk): GDT options of an ad slot (none set). */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotGDTOption {

    public static class Builder {
        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
