/*
 * Reports the feedback submission result to FeedbackEditActivity: success shows the configured
 * feed_tips2 text and finishes the activity, while failure only shows the server's message and
 * leaves the screen open so the user can send again.
 */
package app.ui.callback;

import android.widget.Toast;

import app.core.base.common.CommonUtils;
import app.core.base.net.HttpCallback;
import app.core.base.util.ConfigUtils;

import com.ixvanix.veterans.user.act.FeedbackEditActivity;

public class FeedbackCallback implements HttpCallback {
    public final FeedbackEditActivity activity;

    public FeedbackCallback(FeedbackEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object rs) {
        CommonUtils.toast(ConfigUtils.getStringJson().getFeed_tips2(), Toast.LENGTH_SHORT);
        activity.finish();
    }

    @Override
    public void onFailure(int code, String msg) {
        CommonUtils.toast(msg, Toast.LENGTH_SHORT);
    }
}
