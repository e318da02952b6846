package app.ui.callback;

import com.ixvanix.veterans.user.act.FeedbackSelectActivity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for a List of String. The activity parameter is accepted but never used.
 */
public class StringListToken extends TypeToken<List<String>> {
    public StringListToken(FeedbackSelectActivity feedbackSelectActivity) {
    }
}
