/*
 * Drives RewardCallback against the coin dialog with a logged-in backend user. The tests cover a
 * rewarded close that grants coins and broadcasts the change, a grant that still completes when
 * the dialog is closed first, and two cases that send nothing: a device with a proxy set and an
 * unrewarded close. The sent receive call is checked field by field, and so are the toasts and the
 * button text.
 */
package app.answer.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dealers.penalize.maker.R;
import com.ixvanix.veterans.index.widget.App;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ads.loader.InterstitialAutoManager;
import app.ads.model.AdResult;
import app.core.base.util.ConfigUtils;
import app.core.feature.base.event.AppObservable;
import app.core.feature.user.data.UserInfoHolder;
import app.core.module.answer.presenter.AnswerController;
import backend.Backend;
import support.AppTestCase;

public class RewardCallbackTest extends AppTestCase {

    AnswerController controller;

    void showCoinDialog() {
        controller = new AnswerController(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        // Scene 3 and record id r7 show up in the receive call as btn_index=3 and
        // reward_click_note=r7.
        controller.scene = 3;
        controller.recordId = "r7";
        controller.showCoinDialog();
    }

    RewardCallback callback() {
        // A start time 5000 ms ago gives a preview_time of about 5. The value 30 appears in the
        // call as click_time=30.
        return new RewardCallback(controller.coinDialog, System.currentTimeMillis() - 5000, 30, true, new boolean[1]);
    }

    String buttonText() {
        return ((TextView) controller.coinDialog.findViewById(R.id.dialog_receive)).getText().toString();
    }

    @After
    public void clearProxy() {
        // The proxy property is process-wide, so it is cleared after each test to keep the flagged
        // case from spreading.
        System.clearProperty("http.proxyHost");
    }

    @Test
    public void rewardedAdCloseGrantsCoinsAndBroadcastsBalance() {
        Backend.User user = login();
        showCoinDialog();
        List<Object> seen = new ArrayList<>();
        // A fresh observable ensures that only this test's notifications are collected.
        App.instance.observable = new AppObservable();
        App.instance.observable.addObserver((o, arg) -> seen.add(arg));
        InterstitialAutoManager.getInstance().showAd(controller.activity, "inter_grant", callback());
        shadowOf(Looper.getMainLooper()).idle();
        // The button shows the receive text right after the looper idles, so the report starts
        // before any delay passes.
        assertEquals(ConfigUtils.getStringJson().getCoin_receive(), buttonText());
        // One more simulated second passes before the test polls for the new coin balance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> "30".equals(UserInfoHolder.getInstance().coinMoney));
        assertEquals("30", user.coin());
        // Exactly one notification, money_changed, follows the grant.
        assertEquals("[money_changed]", seen.toString());
        Map<String, String> call = user.receiveCalls.get(0);
        // preview_time depends on real time, so it is removed from the map and checked within 1 of
        // 5. The remaining fields can then be compared as one string.
        assertEquals(5, Integer.parseInt(call.remove("preview_time")), 1); // seconds since the start
        assertEquals("{trans_id=, video_code=, btn_index=3, cpm=0.0, ad_source=8, prime_rit=0, click_time=30, "
                + "suspension=1, reward_click_note=r7, click_adv=0}", call.toString());
        assertEquals(ConfigUtils.getStringJson().getCoin_reward(), ShadowToast.getTextOfLatestToast());
        assertFalse(controller.coinDialog.isShowing());
    }

    @Test
    public void closingTheDialogBeforeTheReportStillGrantsCoins() {
        Backend.User user = login();
        showCoinDialog();
        // The dismiss is fed directly, and the dialog is closed before any looper time passes, yet
        // the coins are still granted.
        callback().onDismiss(new AdResult(true));
        controller.coinDialog.findViewById(R.id.close_tv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> "30".equals(UserInfoHolder.getInstance().coinMoney));
        assertEquals("30", user.coin());
    }

    @Test
    public void flaggedDeviceOrUnrewardedCloseSendsNothingAndToasts() {
        Backend.User user = login();
        showCoinDialog();
        // Setting a proxy host makes the device count as flagged, which produces the risk toast
        // with "代理" appended.
        System.setProperty("http.proxyHost", "10.0.0.1");
        callback().onDismiss(new AdResult(true));
        assertEquals(ConfigUtils.getStringJson().getRisk() + "代理", ShadowToast.getTextOfLatestToast());
        // A close without a reward shows the play-error toast instead.
        callback().onDismiss(new AdResult(false));
        assertEquals(ConfigUtils.getStringJson().getCoin_error_play(), ShadowToast.getTextOfLatestToast());
        // Even after two simulated seconds, neither case has sent a receive call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> true);
        assertTrue(user.receiveCalls.isEmpty());
        assertEquals(ConfigUtils.getStringJson().getCoin_btn(), buttonText()); // the report was not started
    }
}
