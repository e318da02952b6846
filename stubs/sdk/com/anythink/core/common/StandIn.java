/* Stand-in for the TopOn ads SDK (com.anythink): the plumbing every stand-in ad shares.
 * Not vendor code. Loads are decided from the placement id alone:
 * - an empty or null id fails with AdError code "2001" ("placement id is empty");
 * - an id starting with "nofill" fails with AdError code "4001" ("no fill");
 * - any other id loads.
 * Showing an ad that is not loaded fails with code "4002" ("ad not ready").
 * Every answer is posted to the main thread. Each show carries a fresh ATAdInfo: show id a random
 * UUID, ecpm 10.0, ecpm precision "exact", network firm id 15, and the placement's local extra. */
package com.anythink.core.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;
import java.util.UUID;

public final class StandIn {

    public static final double ECPM = 10.0;
    public static final String ECPM_PRECISION = "exact";
    public static final int NETWORK_FIRM_ID = 15;

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Null when the placement loads, else the error it fails with.
     */
    public static AdError checkLoad(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return error("2001", "placement id is empty", placementId);
        }
        if (placementId.startsWith("nofill")) {
            return error("4001", "no fill", placementId);
        }
        return null;
    }

    public static AdError error(String code, String desc, String placementId) {
        return new AdError(code, "code:" + code + ", desc:" + desc + ", placementId:" + placementId);
    }

    public static ATAdInfo newAdInfo(String placementId, Map<String, Object> localExtra) {
        return new ATAdInfo(UUID.randomUUID().toString(), placementId, ECPM, ECPM_PRECISION,
                NETWORK_FIRM_ID, localExtra);
    }

    /**
     * The creative: a line of text naming the placement.
     */
    public static View newAdView(Context context, String placementId) {
        TextView view = new TextView(context);
        view.setText("Ad " + placementId);
        return view;
    }
}
