/*
 * Two-button dialog with layout dialog_option, shown at the default width. The buttons close it
 * with RESULT_WITHDRAW or RESULT_SERVICE stored in resultCode. A dismissal by any other way leaves
 * resultCode untouched.
 */
package lib.app.main.feature.widget;

import android.content.Context;
import android.view.View;

import com.dealers.penalize.maker.R;

import app.answer.dialog.BaseDialog;

/**
 * An amount served by the service contact: 1001 withdraws anyway, 1002 contacts the service.
 */
public class OptionDialog extends BaseDialog {

    /**
     * Two distinct codes let the caller tell the buttons apart from resultCode alone after the
     * dialog closes.
     */
    public static final int RESULT_WITHDRAW = 1001;
    public static final int RESULT_SERVICE = 1002;

    public OptionDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_option;
    }

    @Override
    public void setup() {
        // Width is set before the listeners, when setup runs for the dialog_option layout.
        setDefaultWidth();
        findViewById(R.id.option_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is stored before dismiss so it is in place when the dismissal is
                // handled.
                resultCode = RESULT_WITHDRAW;
                dismiss();
            }
        });
        findViewById(R.id.option_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultCode = RESULT_SERVICE;
                dismiss();
            }
        });
    }
}
