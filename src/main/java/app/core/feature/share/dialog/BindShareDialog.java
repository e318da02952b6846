/*
 * Shows the dialog_bind_share layout at BaseDialog's default width, with a close button that
 * dismisses it; nothing else is wired up.
 */
package app.core.feature.share.dialog;

import android.content.Context;
import android.view.View;

import com.dealers.penalize.maker.R;

import app.answer.dialog.BaseDialog;

/**
 * Bind-share dialog of the "Mine" tab.
 */
public class BindShareDialog extends BaseDialog {

    public BindShareDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bind_share;
    }

    @Override
    public void setup() {
        setDefaultWidth();
        findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the dialog; no result is passed back.
                dismiss();
            }
        });
    }
}
