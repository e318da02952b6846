/* Stand-in for the TopOn ads SDK (com.anythink): init only records the app id and key. */
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {

    public static String appId;
    public static String appKey;

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
    }
}
