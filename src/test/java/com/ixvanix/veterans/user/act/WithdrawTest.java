/*
 * Tests WithdrawActivity against the test backend. It covers withdrawing a tapped amount from the
 * coin or red balance, the short-balance tip, copying the user id, asking an unbound user to bind
 * WeChat, and an amount that first offers a service option. user() logs in with chosen balances
 * and binding; open() starts the page for a scene and waits until an amount is selected and
 * refreshing stops; submit() taps an amount and then submit. Balances are checked through
 * UserInfoHolder, the page's WithdrawalView and the backend, and notes() opens the records page
 * and checks its row count.
 */
package com.ixvanix.veterans.user.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dealers.penalize.maker.R;
import com.ixvanix.veterans.index.widget.App;
import com.ixvanix.veterans.user.view.WithdrawalView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.core.base.util.ConfigUtils;
import app.core.feature.base.event.AppObservable;
import app.core.feature.user.data.UserInfoHolder;
import app.main.module.user.manager.WxLoginManager;
import app.ui.callback.WithdrawTokenCallback;
import backend.Backend;
import lib.app.main.feature.widget.ChoiceDialog;
import lib.app.main.feature.widget.OptionDialog;
import support.AppTestCase;

public class WithdrawTest extends AppTestCase {

    /** Logs in; the user's WeChat is bound on the backend when asked. */
    Backend.User user(boolean bound, String coin, String red) {
        Backend.User user = login();
        // A non-null wechatCode is what marks the account as bound on the backend.
        user.wechatCode = bound ? "wx_bound" : null;
        backend.setBalances(user.id, coin, red);
        // Activity starts queued during login are cleared, so next() later finds the records page.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return user;
    }

    static WithdrawActivity open(int scene) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class);
        // Scene 0 adds no extra, so the page reads its default; any positive scene is passed
        // through.
        if (scene > 0) {
            intent.putExtra("scene", scene);
        }
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        // The page counts as ready once an amount is preselected and the first load has stopped
        // refreshing.
        waitFor(() -> activity.selectedNormal != null && !activity.refreshLayout.isRefreshing());
        return activity;
    }

    static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // this line then throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps an amount of the money list, then submit. */
    static void submit(WithdrawActivity activity, int position) {
        tap(activity.findViewById(R.id.money_list), position);
        activity.findViewById(R.id.withdrawal_submit).performClick();
    }

    static WithdrawNotesActivity notes(WithdrawActivity activity, int rows) {
        activity.findViewById(R.id.mine_record).performClick();
        WithdrawNotesActivity notes = next(WithdrawNotesActivity.class);
        // Records load asynchronously, so the row count is checked only after loading stops.
        waitFor(() -> !notes.isLoading);
        assertEquals(rows, notes.adapter.getData().size());
        return notes;
    }

    @Test
    public void withdrawsTappedAmountInBothModes() {
        Backend.User user = user(true, "10", "5");
        // A fresh AppObservable drops observers left over from earlier tests, so news records only
        // this test's broadcasts.
        App.instance.observable = new AppObservable();
        List<Object> news = new ArrayList<>();
        App.instance.observable.addObserver((o, arg) -> news.add(arg));

        WithdrawActivity coin = open(0);
        // In coin mode, position 2 is an amount of 1, so the coin balance goes from 10 to 9 and
        // the record shows 1.
        submit(coin, 2);
        waitFor(() -> "9".equals(UserInfoHolder.getInstance().coinMoney));
        assertEquals("9", ((WithdrawalView) coin.findViewById(R.id.coin_withdrawal)).amountView.getText().toString());
        // A withdrawal sends exactly one "money_changed" broadcast.
        assertEquals("[money_changed]", news.toString());
        WithdrawNotesActivity notes = notes(coin, 1);
        // Coin records are type "0" and red records "16".
        assertEquals("0", notes.type);
        assertEquals("1", notes.adapter.getData().get(0).getMoney());

        WithdrawActivity red = open(1);
        // In red mode, position 1 is 0.5, so red money goes from 5 to 4.5 while coin money stays
        // at 9.
        submit(red, 1);
        waitFor(() -> "4.5".equals(UserInfoHolder.getInstance().redMoney));
        waitFor(() -> !red.refreshLayout.isRefreshing());
        assertEquals("4.5", ((WithdrawalView) red.findViewById(R.id.coin_withdrawal)).amountView.getText().toString());
        assertEquals("9", user.coin());
        // The second withdrawal adds a second broadcast.
        assertEquals(2, news.size());
        notes = notes(red, 1);
        assertEquals("16", notes.type);
        assertEquals("0.5", notes.adapter.getData().get(0).getMoney());
        // a plain record has no tip
        ShadowToast.reset();
        tap(notes.findViewById(R.id.recycler_view), 0);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortBalanceTipsAndSendsNothing() {
        user(true, "0.5", "0");
        WithdrawActivity activity = open(0);
        // A balance of 0.5 is below the amount 1 at position 2, so only the withdraw_tips2 toast
        // appears.
        submit(activity, 2);
        assertEquals(ConfigUtils.getStringJson().getWithdraw_tips2(), ShadowToast.getTextOfLatestToast());
        // every request sets the refresh spinner first
        assertFalse(activity.refreshLayout.isRefreshing());
    }

    @Test
    public void copiesUserId() {
        Backend.User user = user(true, "0", "0");
        WithdrawActivity activity = open(0);
        activity.findViewById(R.id.mine_user_id).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the backend user id, followed by the copy tip toast.
        assertEquals(user.id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(ConfigUtils.getStringJson().getWithdraw_copy(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unboundUserIsAskedToBindWeChat() {
        Backend.User user = user(false, "10", "0");
        WxLoginManager wx = WxLoginManager.getInstance();
        // Clearing both fields first makes the later checks prove that the dialog's OK button set
        // them.
        wx.appId = null;
        wx.authCallback = null;
        WithdrawActivity activity = open(0);
        submit(activity, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChoiceDialog && dialog.isShowing());
        // The spinner is off, so no withdraw request went out before the bind question.
        assertFalse(activity.refreshLayout.isRefreshing());
        dialog.findViewById(R.id.choice_ok).performClick();
        // OK starts WeChat authorisation with the backend app id and leaves a
        // WithdrawTokenCallback waiting for the reply.
        assertEquals(backend.wxAppId, wx.appId);
        assertTrue(wx.authCallback instanceof WithdrawTokenCallback);
        // WeChat's reply reaches the waiting callback (as WXAuthorizeActivity hands it on)
        wx.authCallback.onSuccess("wx_code_1");
        // The callback sends the code to the backend, which binds it; the page then marks itself
        // bound.
        waitFor(() -> activity.isBound);
        assertEquals("wx_code_1", user.wechatCode);

        // unbound again on the server only: its 1118 opens the dialog; cancelling it authorises nothing
        user.wechatCode = null;
        wx.authCallback = null;
        submit(activity, 0);
        // The page still counts as bound, so the request goes out and the backend's refusal opens
        // a new ChoiceDialog; the wait therefore demands a dialog other than the first one.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChoiceDialog && ShadowDialog.getLatestDialog() != dialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.choice_cancel).performClick();
        // Cancelling leaves no auth callback set, and the backend records no withdrawal.
        assertNull(wx.authCallback);
        assertTrue(user.withdrawals.isEmpty());
    }

    @Test
    public void serviceAmountAsksOnceThenWithdraws() {
        Backend.User user = user(true, "100", "0");
        WithdrawActivity activity = open(0);
        // With a balance of 100, position 5 is an amount of 50, which first shows an OptionDialog
        // before anything is sent.
        submit(activity, 5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OptionDialog && dialog.isShowing());
        assertFalse(activity.refreshLayout.isRefreshing());
        // Choosing withdraw sends the request, and the balance goes from 100 to 50.
        dialog.findViewById(R.id.option_withdraw).performClick();
        waitFor(() -> "50".equals(UserInfoHolder.getInstance().coinMoney));
        submit(activity, 5);
        // The second time no option dialog appears and the same amount goes straight through, from
        // 50 to 0.
        assertFalse(ShadowDialog.getLatestDialog() instanceof OptionDialog);
        waitFor(() -> "0".equals(UserInfoHolder.getInstance().coinMoney));
        assertEquals(2, user.withdrawals.size());

        // a VIP-service record shows the tip when tapped
        WithdrawNotesActivity notes = notes(activity, 2);
        tap(notes.findViewById(R.id.recycler_view), 0);
        // Tapping row 0 of the two records must show the withdraw_tips6 tip.
        assertEquals(ConfigUtils.getStringJson().getWithdraw_tips6(), ShadowToast.getTextOfLatestToast());
    }
}
