/*
 * Opens RewardDialog with a native ad placement and checks the money text, the spin animation, the
 * attached ad and the countdown. A countdown time in seconds leaves the dialog uncancelable until
 * it ends. After that the countdown turns selected and clickable, and it closes the dialog. A time
 * of "0" or an unparsable one finishes at once, and a device with ADB enabled gets no ad.
 */
package app.answer.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.topgm.view.ExpressView;
import com.dealers.penalize.maker.R;
import com.google.gson.Gson;
import com.ixvanix.veterans.index.widget.App;
import com.ixvanix.veterans.index.widget.ReceiveCountdown;
import com.ixvanix.veterans.user.bean.AppConfigBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import app.ads.loader.NativeAdLoader;
import app.core.base.util.ConfigUtils;
import support.AppTestCase;

public class RewardDialogTest extends AppTestCase {

    RewardDialog dialog;

    @Before
    public void makeDialog() {
        ShadowChoreographer.setPaused(true); // frames follow the clock, so the spin doesn't run it ahead
        NativeAdLoader.instance = null; // it keeps the first placement (and a load cut off by a test) for the process
        // Only native_id is set, so the dialog loads its ad from the native_reward placement.
        ConfigUtils.appConfig = new Gson().fromJson("{\"native_id\":\"native_reward\"}", AppConfigBean.class);
        dialog = new RewardDialog(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
    }

    /**
     * Advances the main looper clock by the given milliseconds, running whatever falls due.
     */
    void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void showsMoneyAndAdThenCountsDownToCancelable() {
        // Money "5" shows as "+5", and time "2" starts the countdown at "2s".
        dialog.showReward("5", "2");
        run(100);
        assertEquals("+5", ((TextView) dialog.findViewById(R.id.reward_money2)).getText().toString());
        assertTrue(dialog.rotationAnimator.isRunning());
        assertEquals(1, ((ExpressView) dialog.findViewById(R.id.express_view)).getChildCount());
        ReceiveCountdown countdown = dialog.findViewById(R.id.dg_countdown);
        assertEquals("2s", countdown.tipView.getText().toString());
        // At 1500 ms the countdown shows "1s" and the dialog cannot be cancelled yet.
        run(1400);
        assertEquals("1s", countdown.tipView.getText().toString());
        assertFalse(shadowOf(dialog).isCancelable() || countdown.isSelected());
        // At 2600 ms the countdown has ended: the dialog is cancelable and the countdown is
        // selected and clickable, with its tip hidden.
        run(1100);
        assertTrue(shadowOf(dialog).isCancelable() && countdown.isSelected() && countdown.isClickable());
        assertEquals(View.GONE, countdown.tipView.getVisibility());
    }

    @Test
    public void closeMarkDismissesOnlyAfterCountdown() {
        dialog.showReward("0.35", "3");
        ReceiveCountdown countdown = dialog.findViewById(R.id.dg_countdown);
        // A click before the countdown ends leaves the dialog open.
        countdown.performClick();
        assertTrue(dialog.isShowing());
        // 3600 ms passes the 3-second countdown, so the next click closes the dialog.
        run(3600);
        countdown.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void zeroOrBadTimeFinishesAtOnceAndFlaggedDeviceGetsNoAd() {
        // Enabling ADB flags the device, which is why no ad view is attached below.
        Settings.Global.putInt(App.instance.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        // A zero time and a non-numeric time are both checked to end the countdown at once.
        for (String time : new String[]{"0", "soon"}) {
            dialog.showReward("5", time);
            ReceiveCountdown countdown = dialog.findViewById(R.id.dg_countdown);
            assertTrue(time, shadowOf(dialog).isCancelable() && countdown.isSelected());
            run(100);
            assertEquals(0, ((ExpressView) dialog.findViewById(R.id.express_view)).getChildCount());
            dialog.dismiss();
            // The dialog is dismissed and rebuilt so the second case starts from a fresh dialog
            // and loader, as at the start of the test.
            makeDialog();
        }
    }
}
