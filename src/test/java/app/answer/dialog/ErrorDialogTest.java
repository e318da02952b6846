/*
 * Shows an ErrorDialog, checks its title and content against the config, and uses the looper clock
 * to show that it closes itself at exactly 3000 ms.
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

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.core.base.util.ConfigUtils;
import support.AppTestCase;

public class ErrorDialogTest extends AppTestCase {

    @Test
    public void showsTextsAndClosesItselfAfterThreeSeconds() {
        ErrorDialog dialog = new ErrorDialog(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        dialog.show();
        assertEquals(ConfigUtils.getStringJson().getAnswer_error_title(), ((TextView) dialog.findViewById(R.id.dg_title)).getText().toString());
        assertEquals(ConfigUtils.getStringJson().getAnswer_error_content(), ((TextView) dialog.findViewById(R.id.dg_content)).getText().toString());
        // At 2999 ms the dialog must still be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertTrue(dialog.isShowing());
        // One more millisecond reaches 3000 ms, and the dialog must now be closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(dialog.isShowing());
    }
}
