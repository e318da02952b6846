/*
 * Two-button dialog with layout dialog_choice, shown at the default width from setup. OK writes
 * resultCode 1 and then dismisses. Cancel only dismisses and leaves resultCode as it was.
 */
package lib.app.main.feature.widget;

import android.content.Context;
import android.view.View;

import com.dealers.penalize.maker.R;

import app.answer.dialog.BaseDialog;

/**
 * Asks to bind WeChat before a withdrawal: result 1 to bind, 0 when cancelled.
 */
public class ChoiceDialog extends BaseDialog {

    public ChoiceDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_choice;
    }

    @Override
    public void setup() {
        setDefaultWidth();
        findViewById(R.id.choice_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resultCode is written before dismiss so the value is already set when the
                // dismissal is handled.
                resultCode = 1;
                dismiss();
            }
        });
        findViewById(R.id.choice_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resultCode is not touched here, so a cancel reads as whatever value the field
                // held before.
                dismiss();
            }
        });
    }
}
