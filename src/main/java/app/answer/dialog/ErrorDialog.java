/*
 * Shows an answer-failure message box at the default width. It fills the title and content from
 * the string config when shown and closes itself 3000 ms later; dismiss cancels that pending
 * auto-close first.
 */
package app.answer.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.dealers.penalize.maker.R;

import app.core.base.util.ConfigUtils;

/**
 * 答题失败框
 */

public class ErrorDialog extends BaseDialog {

    public ErrorDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_answer_error;
    }

    @Override
    public void dismiss() {
        // Clearing and nulling the handler keeps the delayed runnable from calling dismiss again
        // after a manual close.
        if (dismissHandler != null) {
            dismissHandler.removeCallbacksAndMessages(null);
            dismissHandler.removeMessages(0);
            dismissHandler = null;
        }
        super.dismiss();
    }

    @Override
    public void setup() {
        setDefaultWidth();
    }

    public Handler dismissHandler;

    public void show() {
        super.show();
        ((TextView) findViewById(R.id.dg_title)).setText(ConfigUtils.getStringJson().getAnswer_error_title());
        ((TextView) findViewById(R.id.dg_content)).setText(ConfigUtils.getStringJson().getAnswer_error_content());

        // A fresh handler is made on each show, on the calling thread's looper.
        dismissHandler = new Handler(Looper.myLooper());
        dismissHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ErrorDialog.this.dismiss();
            }
        }, 3000);
    }

}
