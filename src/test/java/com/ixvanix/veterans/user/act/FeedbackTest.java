/*
 * Tests the feedback form. It covers choosing a category on FeedbackSelectActivity and returning
 * it to FeedbackEditActivity, the character counter, submitting to the test backend, and the tips
 * shown when text or category is missing. choose() drives the category page by hand: it takes the
 * started-for-result intent, builds the select activity on it, clicks a row, and delivers that
 * page's result code and intent back to the edit page.
 */
package com.ixvanix.veterans.user.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dealers.penalize.maker.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.core.base.util.ConfigUtils;
import backend.Backend;
import support.AppTestCase;

public class FeedbackTest extends AppTestCase {

    /**
     * Picks the row on the select page and hands its result back to the edit page.
     */
    public static void choose(FeedbackEditActivity edit, int row) {
        edit.findViewById(R.id.sub_ly).performClick();
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        FeedbackSelectActivity select = Robolectric.buildActivity(FeedbackSelectActivity.class, request.intent).setup().get();
        RecyclerView list = select.findViewById(R.id.recycler_view);
        // The RecyclerView creates no row views until it is measured and laid out, so
        // getChildAt(row) would return null without these calls; the 1000x2000 box leaves room for
        // the rows the tests pick.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(row).performClick();
        // Clicking a row must set the result and finish the select page.
        assertTrue(select.isFinishing());
        // Robolectric does not pass results between activities on its own, so receiveResult hands
        // the select page's result to the edit page.
        shadowOf(edit).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    @Test
    public void submitWithCategoryReachesBackendAndCloses() {
        Backend.User user = login();
        FeedbackEditActivity edit = Robolectric.buildActivity(FeedbackEditActivity.class).setup().get();
        choose(edit, 1);
        // Row 1 is the "提现问题" category, shown in tv_sub3 once the result arrives.
        assertEquals("提现问题", ((TextView) edit.findViewById(R.id.tv_sub3)).getText().toString());
        ((EditText) edit.findViewById(R.id.input_et)).setText("提现没到账");
        // The counter shows the typed length over a limit of 200; the five-character text gives
        // "5/200".
        assertEquals("5/200", ((TextView) edit.findViewById(R.id.input_num)).getText().toString());
        edit.findViewById(R.id.feed_submit).performClick();
        // A successful submission finishes the edit page once the backend has answered.
        waitFor(edit::isFinishing);
        assertEquals(1, user.feedback.size());
        // The backend stores the chosen category under "content" and the typed text under
        // "opinion".
        assertEquals("提现问题", user.feedback.get(0).get("content"));
        assertEquals("提现没到账", user.feedback.get(0).get("opinion"));
        assertEquals(ConfigUtils.getStringJson().getFeed_tips2(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingTextOrCategoryShowsTipsAndSendsNothing() {
        Backend.User user = login();
        FeedbackEditActivity edit = Robolectric.buildActivity(FeedbackEditActivity.class).setup().get();
        edit.findViewById(R.id.feed_submit).performClick();
        // Empty text is checked first and gives tip 1; text without a category gives tip 3.
        assertEquals(ConfigUtils.getStringJson().getFeed_tips1(), ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.input_et)).setText("没有分类");
        edit.findViewById(R.id.feed_submit).performClick();
        assertEquals(ConfigUtils.getStringJson().getFeed_tips3(), ShadowToast.getTextOfLatestToast());
        // Waiting before counting makes sure no request is still pending when the test confirms
        // that nothing reached the backend.
        waitFor(() -> true);
        assertEquals(0, user.feedback.size());
        assertFalse(edit.isFinishing());
    }
}
