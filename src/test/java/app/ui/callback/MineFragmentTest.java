/*
 * Tests MainActivity's profile section against the test backend. After login it must show the
 * user's name, invite code and balances, follow money and share-switch changes broadcast through
 * App.update, open the right screen for each menu entry, and copy the invite code. openMain logs
 * in, builds the activity and stores it in main, which text() and click() read, so openMain must
 * come first in each test that uses them. The last test builds SettingActivity directly to check
 * the version label and cache clearing.
 */
package app.ui.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dealers.penalize.maker.R;
import com.ixvanix.veterans.index.ui.MainActivity;
import com.ixvanix.veterans.index.widget.App;
import com.ixvanix.veterans.share.ui.InviteActivity;
import com.ixvanix.veterans.user.act.FeedbackEditActivity;
import com.ixvanix.veterans.user.act.SettingActivity;
import com.ixvanix.veterans.user.act.WithdrawActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.base.util.ConfigUtils;
import app.core.feature.share.dialog.BindShareDialog;
import app.core.feature.user.data.UserInfoHolder;
import backend.Backend;
import support.AppTestCase;

public class MineFragmentTest extends AppTestCase {

    /**
     * Set by openMain; text and click look views up here, so they throw a NullPointerException if
     * openMain has not run.
     */
    public MainActivity main;

    public MainActivity openMain() {
        Backend.User user = login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> true);
        assertEquals(user.nickname, text(R.id.user_name));
        return main;
    }

    public String text(int id) {
        // The view with this id must be a TextView, or the cast throws.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    public Intent click(int id) {
        // Clearing the queue first makes the returned intent the one this click started, or null
        // if it started none.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsUserAndFollowsBalanceAndShareChanges() {
        openMain();
        // The label is the fixed prefix followed by the invite code held in UserInfoHolder.
        assertEquals("邀请码：" + UserInfoHolder.getInstance().inviteCode, text(R.id.user_id));
        assertEquals("0", text(R.id.coin_money));
        // Changing the holder alone does not redraw the balances; the "money_changed" update makes
        // the page read both values again.
        UserInfoHolder.getInstance().coinMoney = "8.5";
        UserInfoHolder.getInstance().redMoney = "1.2";
        App.instance.update("money_changed");
        // The test waits for the coin value to show 8.5; red money from the same update is then
        // expected without a further wait.
        waitFor(() -> "8.5".equals(text(R.id.coin_money)));
        assertEquals("1.2", text(R.id.red_money));

        // With shareEnabled false, the "update_share" broadcast must hide both share entries
        // immediately, with no wait.
        UserInfoHolder.getInstance().shareEnabled = false;
        App.instance.update("update_share");
        assertEquals(View.GONE, main.findViewById(R.id.item_share).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_share).getVisibility());
    }

    @Test
    public void shareEntriesHiddenWhenBackendSwitchesShareOff() {
        // Here the switch comes from the backend before the page opens, so all three share
        // entries, including the bind item, start hidden.
        backend.shareEnabled = false;
        openMain();
        for (int id : new int[]{R.id.btn_share, R.id.item_bind_share, R.id.item_share}) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        openMain();
        // Both share entries lead to InviteActivity.
        assertEquals(InviteActivity.class.getName(), click(R.id.btn_share).getComponent().getClassName());
        assertEquals(InviteActivity.class.getName(), click(R.id.item_share).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), click(R.id.item_setting).getComponent().getClassName());
        assertEquals(FeedbackEditActivity.class.getName(), click(R.id.item_feedback).getComponent().getClassName());
        Intent coin = click(R.id.withdraw_coin);
        assertEquals(WithdrawActivity.class.getName(), coin.getComponent().getClassName());
        // The coin entry yields scene 0 and the share entry scene 1; because 0 is also the
        // getIntExtra default, this assertion would pass even if no extra were sent.
        assertEquals(0, coin.getIntExtra("scene", 0));
        assertEquals(1, click(R.id.withdraw_share).getIntExtra("scene", 0));
        click(R.id.item_bind_share);
        // The bind entry shows a BindShareDialog instead of starting an activity; the returned
        // intent is ignored.
        assertTrue(ShadowDialog.getLatestDialog() instanceof BindShareDialog);

        click(R.id.user_copy);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(UserInfoHolder.getInstance().inviteCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying also shows the configured withdraw_copy text as a toast.
        assertEquals(ConfigUtils.getStringJson().getWithdraw_copy(), ShadowToast.getTextOfLatestToast());

        // InviteActivity must show the same invite code held in UserInfoHolder.
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        assertEquals(UserInfoHolder.getInstance().inviteCode, ((TextView) invite.findViewById(R.id.invite_code)).getText().toString());
    }

    @Test
    public void settingsShowVersionAndClearCache() {
        login();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView version = setting.findViewById(R.id.item_version).findViewById(R.id.item_subtitle);
        assertEquals("v1.0.0", version.getText().toString());
        View cache = setting.findViewById(R.id.item_cache);
        // Before clearing, the cache label must be 1 to 10 followed by M; the pattern rejects 0M,
        // 11M and anything larger.
        assertTrue(((TextView) cache.findViewById(R.id.item_subtitle)).getText().toString().matches("([1-9]|10)M"));
        // Clicking the cache item clears the cache and must reset its label to "0M".
        cache.performClick();
        assertEquals("0M", ((TextView) cache.findViewById(R.id.item_subtitle)).getText().toString());
        assertEquals(UserInfoHolder.getInstance().nickname, ((TextView) setting.findViewById(R.id.user_name)).getText().toString());
    }
}
