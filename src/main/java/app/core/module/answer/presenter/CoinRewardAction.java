/*
 * HttpCallback for the coin reward request. On success it stores the returned balance, broadcasts
 * "money_changed" through the app, and dismisses the coin dialog reached through the listener's
 * controller. On failure it toasts the message.
 */
package app.core.module.answer.presenter;

import android.widget.Toast;

import com.ixvanix.veterans.index.widget.App;
import com.ixvanix.veterans.user.bean.GoldReceive;

import app.core.base.common.CommonUtils;
import app.core.base.net.HttpCallback;
import app.core.feature.user.data.UserInfoHolder;

/**
 * Takes the new coin balance after a reward, tells the app and closes the coin dialog.
 */
public class CoinRewardAction implements HttpCallback<GoldReceive> {

    public final CoinDialogListener listener;

    public CoinRewardAction(CoinDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(GoldReceive data) {
        UserInfoHolder.getInstance().coinMoney = data.getCoin_money();
        App.instance.update("money_changed");
        listener.controller.coinDialog.dismiss();
    }

    @Override
    public void onFailure(int code, String msg) {
        // The coin dialog is left open on failure.
        CommonUtils.toast(msg, Toast.LENGTH_SHORT);
    }
}
