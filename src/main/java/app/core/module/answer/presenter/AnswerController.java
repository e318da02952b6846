package app.core.module.answer.presenter;

import android.app.Activity;

import app.answer.dialog.CoinDialog;

/**
 * Shows the answer dialogs of an activity; the coin reward report reads scene and recordId.
 */
public class AnswerController {

    public final Activity activity;
    public int scene;
    public String recordId;
    public CoinDialog coinDialog;

    public AnswerController(Activity activity) {
        this.activity = activity;
    }

    /**
     * The coin dialog's listener leads back to this controller.
     */
    public void showCoinDialog() {
        // Each call makes a new dialog and replaces coinDialog; CoinRewardAction dismisses the one
        // last shown.
        coinDialog = new CoinDialog(activity);
        coinDialog.listener = new CoinDialogListener(this);
        coinDialog.show();
    }
}
