package app.core.module.answer.presenter;

import app.answer.dialog.CoinDialog;

/**
 * The coin dialog's listener; holds the controller that showed it.
 */
public class CoinDialogListener implements CoinDialog.Listener {

    public final AnswerController controller;

    public CoinDialogListener(AnswerController controller) {
        // CoinRewardAction reaches the controller's coinDialog through this field.
        this.controller = controller;
    }
}
