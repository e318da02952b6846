/*
 * Drives the ad loader singletons with one started Robolectric activity and records every callback
 * as a short text in events. Each test then compares the whole list, so both the order and the
 * count of callbacks are checked. Asynchronous steps are awaited with waitFor before the next
 * call. The reward tests also capture the show id and the custom data JSON from onReward to check
 * their shape.
 */
package app.ads.loader;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.anythink.nativead.api.NativeAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.callback.NativeAdListener;
import app.ads.callback.RewardPresenter;
import app.ads.model.AdCallback;
import app.ads.model.AdResult;
import app.core.feature.user.data.UserInfoHolder;
import backend.Backend;
import support.AppTestCase;

public class AdLoadersTest extends AppTestCase {

    /**
     * Shared by all the listeners below; each callback appends one tag, for example "fail 4001".
     */
    final List<String> events = new ArrayList<>();
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Captured from the last onReward and checked only by length (36 characters).
     */
    String showId;
    String customData;

    final NativeAdListener nativeListener = new NativeAdListener() {
        public void onLoaded() { events.add("loaded"); }
        // Records only whether an ad object arrived, not its content.
        public void onAdReady(NativeAd ad) { events.add("ready " + (ad != null)); }
        public void onFail(int code, String msg) { events.add("fail " + code); }
    };

    final RewardPresenter presenter = new RewardPresenter() {
        public void onAdLoaded() { events.add("loaded"); }
        public void onAdFail(int code, String msg) { events.add("fail " + code); }
        public void onReward(String id, double ecpm, String precision, int firmId, String data) {
            events.add("reward " + ecpm + " " + precision + " " + firmId);
            showId = id;
            customData = data;
        }
        public void onVideoStart() { events.add("start"); }
        public void onClose() { events.add("close"); }
        public void onClick() { events.add("click"); }
    };

    final AdCallback callback = new AdCallback() {
        public void onDismiss(AdResult result) { events.add("dismiss " + result.rewarded); }
        public void onError(int code, String msg) { events.add("error " + code); }
    };

    final AdLoadListener gmListener = new AdLoadListener() {
        public void onInterstitialLoaded(GMInterstitialFullAd ad) { events.add("loaded " + ad.isReady()); }
        public void onRewardLoaded(GMRewardAd ad) { events.add("reward loaded " + ad.isReady()); }
        // GroMore failures are recorded by message rather than code, so the last test compares
        // texts such as "no fill".
        public void onFail(int code, String msg) { events.add("fail " + msg); }
    };

    @Test
    public void nativeLoaderHandsOverAdOrFailsOnEmptyId() {
        // The first load is awaited because its ready callback arrives later.
        NativeAdLoader.getInstance().loadAd(activity, "native-ads", nativeListener);
        waitFor(() -> !events.isEmpty());
        // The assertion follows with no wait, so the empty-id failure with code 0 must be
        // delivered during this call.
        NativeAdLoader.getInstance().loadAd(activity, "", nativeListener);
        assertEquals(Arrays.asList("ready true", "fail 0"), events);
    }

    @Test
    public void autoRewardVideoRewardsWithAppCustomDataThenClosesOrFailsOnNoFill() throws Exception {
        // The user id is set before loading so the reward's custom data can be checked for "u7".
        UserInfoHolder.getInstance().userId = "u7";
        RewardVideoAutoManager manager = RewardVideoAutoManager.getInstance();
        // The presenter is set before each load, since it is what receives the loaded, start,
        // reward and close events.
        manager.rewardView = presenter;
        manager.loadAd(activity, "reward-ads", new RewardCallbackAdapter(manager, activity));
        waitFor(() -> events.contains("loaded"));
        manager.showAd(activity, "reward-ads");
        waitFor(() -> events.contains("close"));
        manager.rewardView = presenter;
        manager.loadAd(activity, "nofill-reward", new RewardCallbackAdapter(manager, activity));
        // Five events: loaded, start, reward and close from the first round, then fail 4001 from
        // the no-fill placement.
        waitFor(() -> events.size() == 5);
        // The reward tag reads ecpm 10.0, precision "exact" and firm id 15, in the order onReward
        // receives them.
        assertEquals(Arrays.asList("loaded", "start", "reward 10.0 exact 15", "close", "fail 4001"), events);
        assertEquals(36, showId.length());
        // The custom data is JSON that holds the user id and a 36-character code.
        JSONObject data = new JSONObject(customData);
        assertEquals("u7", data.getString("userid"));
        assertEquals(36, data.getString("code").length());
    }

    @Test
    public void autoInterstitialDismissesRewardedOrReportsNoFill() {
        // No loadAd comes first here, yet the show ends in "dismiss true", so showAd loads on its
        // own when needed.
        InterstitialAutoManager.getInstance().showAd(activity, "inter-ads", callback);
        waitFor(() -> events.size() == 1);
        InterstitialAutoManager.getInstance().showAd(activity, "nofill-inter", callback);
        waitFor(() -> events.size() == 2);
        // A load with a null listener is allowed; the following show is answered once that load
        // completes.
        InterstitialAutoManager.getInstance().loadAd(activity, "inter-wait", null);
        InterstitialAutoManager.getInstance().showAd(activity, "inter-wait", callback); // shown once loaded
        waitFor(() -> events.size() == 3);
        assertEquals(Arrays.asList("dismiss true", "error 4001", "dismiss true"), events);
    }

    @Test
    public void groMoreRewardHandsShowEventsToViewAndFailsShowWithoutAd() throws Exception {
        // A logged-in backend user lets the test check the userid in the custom data and the log
        // events sent later.
        Backend.User user = login();
        GroMoreRewardLoader loader = GroMoreRewardLoader.getInstance();
        loader.loadAd(activity, "gm-reward", gmListener);
        // The expected list holds a single "reward loaded true", which confirms that only one of
        // the two loads reaches gmListener.
        loader.loadAd(activity, "gm-reward", gmListener); // the first load answers no one
        waitFor(() -> !events.isEmpty());
        loader.rewardView = presenter;
        loader.loadAd(activity, "gm-reward", new RewardListenerAdapter(loader)); // hands on the ready ad
        loader.showAd(activity, "gm-reward");
        waitFor(() -> events.contains("close"));
        loader.rewardView = presenter;
        // A second show after the close, with no new load, ends in "fail 4002" for the presenter.
        loader.showAd(activity, "gm-reward");
        waitFor(() -> events.size() == 6);
        // With the activity finished, the show fails with code 0, and it does so at once, because
        // the assertion runs with no wait.
        activity.finish();
        loader.rewardView = presenter;
        loader.showAd(activity, "gm-reward");
        // Seven events in all; the reward tag carries ecpm 1000.0, precision "1" and firm id 1.
        assertEquals(Arrays.asList("reward loaded true", "loaded", "start", "reward 1000.0 1 1", "close", "fail 4002", "fail 0"), events);
        assertEquals(36, showId.length());
        assertEquals(user.id, new JSONObject(customData).getString("userid"));
        // The log event reaches the backend asynchronously, so the test polls until it finds
        // ad_code gm-reward, ad_source 9 and ad_status 3.
        waitFor(() -> user.logEvents.stream().anyMatch(e -> "gm-reward 9 3".equals(
                e.get("ad_code") + " " + e.get("ad_source") + " " + e.get("ad_status"))));
    }

    @Test
    public void groMoreInterstitialReloadsAFailedAdOrFailsWithoutActivityOrId() {
        GroMoreInterstitialLoader loader = GroMoreInterstitialLoader.getInstance();
        // Three failures, each reported by its message: a null activity, an empty id and a no-fill
        // placement.
        loader.loadAd(null, "gm-inter", gmListener);
        loader.loadAd(activity, "", gmListener);
        loader.loadAd(activity, "nofill-inter", gmListener);
        waitFor(() -> events.size() == 3);
        loader.loadAd(activity, "gm-inter", gmListener); // the failed ad is loaded anew
        waitFor(() -> events.size() == 4);
        // The fourth load ends in "loaded true", so the earlier no-fill result does not block
        // later loads of a placement.
        assertEquals(Arrays.asList("fail context avail", "fail id avail", "fail no fill", "loaded true"), events);
    }
}
