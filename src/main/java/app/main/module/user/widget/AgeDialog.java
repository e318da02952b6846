/*
 * Shows the dialog_age layout at BaseDialog's default width, with a close button that dismisses
 * it.
 */
package app.main.module.user.widget;

import android.content.Context;
import android.view.View;

import com.dealers.penalize.maker.R;

import app.answer.dialog.BaseDialog;

/**
 * Age notice of the login page.
 */
public class AgeDialog extends BaseDialog {

    public AgeDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_age;
    }

    @Override
    public void setup() {
        setDefaultWidth();
        findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing is the only action; nothing is reported back to the login page.
                dismiss();
            }
        });
    }
}
