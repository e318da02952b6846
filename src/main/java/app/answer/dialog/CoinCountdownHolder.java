/*
 * Pairs a countdown callback with the coin countdown view it drives.
 */
package app.answer.dialog;

import com.ixvanix.veterans.index.view.CoinCountdownView;

import app.core.module.answer.countdown.CountdownCallback;

public class CoinCountdownHolder extends CountdownCallback {

    public final CoinCountdownView countdownView;

    public CoinCountdownHolder(CoinCountdownView view) {
        this.countdownView = view;
    }

}
