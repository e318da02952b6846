/*
 * Provides the shared base for the answer-flow dialogs. The constructor inflates the subclass
 * layout and then runs its setup hook. Two sizing helpers set up the window, either as a centered
 * box narrower than the screen or as a full-screen dimmed overlay. dismiss reports the stored
 * result code to a registered listener once, so callers set resultCode and dismissListener before
 * the dialog closes.
 */
package app.answer.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import app.core.base.util.DensityUtils;

public abstract class BaseDialog extends AppCompatDialog {

    /**
     * Passed to the dismiss listener; it holds whatever was last assigned, 0 by default.
     */
    public int resultCode;

    public DismissListener dismissListener;

    /**
     * getLayoutId and setup run here, before any subclass field initializers, so their
     * implementations must not depend on subclass instance fields.
     */
    public BaseDialog(Context context) {
        super(context);
        setContentView(getLayoutId());
        setup();
    }

    /**
     * 修改大小
     */
    public void setDefaultWidth() {
        setWidthMargin(DensityUtils.dp2px(72F));
    }

    public void setWidthMargin(int margin) {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager winManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width is the screen width minus the margin, e.g. a 1080 px screen with a 216 px margin
        // gives 864.
        int width = winManager.getDefaultDisplay().getWidth() - margin;
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置居中方式
        lp.gravity = Gravity.CENTER;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (null != dismissListener) {
            // The listener is cleared before it is called, so a second dismiss, including one
            // triggered from inside onDismissed, does not report again.
            DismissListener temp = dismissListener;
            dismissListener = null;
            temp.onDismissed(resultCode);
        }
    }

    /**
     * Returns the MATCH_PARENT width constant; alpha 0.5 gives a black backdrop with alpha (int)
     * 127.5 = 127.
     */
    public int setTransparentBackground(float alpha) {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        int width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = width;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        //设置居中方式
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.argb((int) (255 * alpha), 0, 0, 0)));
        lp.gravity = Gravity.CENTER;
        // Short-edge cutout mode exists only from Android P and lets the window extend into a
        // display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Layout-fullscreen with layout-stable lets the content lay out behind the status bar.
        dialogWindow.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        return width;
    }

    public abstract int getLayoutId();

    public abstract void setup();

    public interface DismissListener {

        void onDismissed(int resultCode);

    }

}
