/*
 * Opens the coin dialog through AnswerController and checks its texts against the StringJson
 * config. It also checks that the spin animation runs and that the button text switches with
 * updateButtonText. The main looper clock is then advanced to pin down when the close mark becomes
 * visible, and a click on it closes the dialog.
 */
package app.answer.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dealers.penalize.maker.R;
import com.ixvanix.veterans.user.bean.StringJson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import app.core.base.util.ConfigUtils;
import app.core.module.answer.presenter.AnswerController;
import support.AppTestCase;

public class CoinDialogTest extends AppTestCase {

    @Test
    public void showsTextsSpinsAndClosesOnlyAfterTwoSeconds() {
        ShadowChoreographer.setPaused(true); // frames follow the clock, so the spin doesn't run it ahead
        AnswerController controller = new AnswerController(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        controller.showCoinDialog();
        CoinDialog dialog = controller.coinDialog;
        StringJson s = ConfigUtils.getStringJson();
        // Title, tag and button texts all come from the same StringJson config.
        assertEquals(s.getCoin_tips(), ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(s.getCoin_tag(), ((TextView) dialog.findViewById(R.id.dialog_tag)).getText().toString());
        TextView button = dialog.findViewById(R.id.dialog_receive);
        assertEquals(s.getCoin_btn(), button.getText().toString());
        assertTrue(dialog.isShowing() && dialog.rotationAnimator.isRunning());

        // Argument 1 switches the button to the receive text and 0 switches it back.
        dialog.updateButtonText(1);
        assertEquals(s.getCoin_receive(), button.getText().toString());
        dialog.updateButtonText(0);
        assertEquals(s.getCoin_btn(), button.getText().toString());

        View close = dialog.findViewById(R.id.close_tv);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofMillis(16)); // the first frame attaches the window
        // After 16 + 1900 = 1916 ms the close mark is still invisible.
        looper.idleFor(Duration.ofMillis(1900));
        assertEquals(View.INVISIBLE, close.getVisibility());
        // At 2116 ms it is visible, so it appears somewhere between 1916 and 2116 ms after
        // showing.
        looper.idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, close.getVisibility());
        // The click on the close mark closes the dialog at once, with no further looper run.
        close.performClick();
        assertFalse(dialog.isShowing());
    }
}
