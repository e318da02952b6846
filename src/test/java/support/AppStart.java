/*
 * Drives the app from its launcher through the login screen into the main screen and prints each
 * screen's visible, non-empty texts. login waits for the launch to settle, next checks which
 * activity was started and builds it, and collect walks the view tree depth-first from the
 * window's decor view.
 */
package support;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dealers.penalize.maker.R;
import com.ixvanix.veterans.index.ui.MainActivity;
import com.ixvanix.veterans.user.act.LoginActivity;

import org.junit.Test;

/**
 * The README's start command: runs the app from its launcher against the backend stand-in and
 * prints the texts of the first screens.
 */
public class AppStart extends AppTestCase {

    @Test
    public void start() {
        login();
        LoginActivity login = next(LoginActivity.class);
        print("Login screen", login);
        login.findViewById(R.id.btn_skip).performClick();
        MainActivity main = next(MainActivity.class);
        // A condition that holds at once makes waitFor idle the main looper once, so that tasks
        // the main screen posted on start run before its texts are read.
        waitFor(() -> true);
        print("Main screen", main);
    }

    public static void print(String title, Activity activity) {
        StringBuilder out = new StringBuilder("== " + title + "\n");
        collect(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    public static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped with all its children, so hidden subtrees add no
        // text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
