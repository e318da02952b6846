/*
 * Handles the events of a rewarded ad shown from the coin dialog. On show it puts up a custom
 * toast and preloads a native ad, and a click marks the shared flag. On dismissal, a rewarded view
 * that passes the risk check is reported to the coin reward API one second later. The report
 * combines the ad result, the seconds elapsed since startTime, the award quantity, and the
 * controller's scene and record id. The delay runs on the dialog's shared handler.
 */
package app.answer.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.core.base.util.RiskUtils;
import app.core.module.answer.presenter.AdIdStore;
import app.core.module.answer.presenter.AnswerController;
import app.core.module.answer.presenter.CoinDialogListener;
import app.core.module.answer.presenter.CoinRewardAction;
import app.core.module.answer.presenter.RewardObserver;

import app.ads.loader.NativeAdLoader;
import app.ads.model.AdCallback;
import app.ads.model.AdResult;
import app.ads.model.Platform;
import app.ads.util.AdUtils;
import app.net.api.AppApi;

import app.core.base.common.CommonUtils;
import app.core.base.util.ConfigUtils;

import com.ixvanix.veterans.index.widget.App;
import com.dealers.penalize.maker.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardCallback extends AdCallback {
    public final CoinDialog dialog;
    public final long startTime;
    public final long price;
    public final boolean hasVideo;
    /**
     * Shared with the caller; only element 0 is read or written, and it is sent as the completed
     * field.
     */
    public final boolean[] rewardedFlags;

    @Override
    public void onShow() {
        CommonUtils.cancelToast();
        Context context = App.instance.getApplicationContext();
        // Stored in CommonUtils.toast so later cancelToast calls, such as the one in
        // CoinDialog.show, can remove it.
        CommonUtils.toast = new Toast(context);
        View view = View.inflate(context, R.layout.toast_reward, null);
        CommonUtils.toast.setView(view);
        CommonUtils.toast.setDuration(Toast.LENGTH_LONG);
        CommonUtils.toast.setGravity(Gravity.CENTER, 0, 0);
        CommonUtils.toast.show();
        String adId = AdIdStore.getInstance().getNativeAdId();
        // A native ad is preloaded with no callback only when an id is configured and the TopOn
        // SDK reports ready.
        if (!TextUtils.isEmpty(adId) && AdUtils.isTopOnReady()) {
            NativeAdLoader.getInstance().loadAd(dialog.getContext(), adId, null);
        }
    }

    @Override
    public void onClick() {
        rewardedFlags[0] = true;
    }

    @Override
    public void onDismiss(AdResult result) {
        if (result.rewarded) {
            final Pair<Boolean, String> invalid = RiskUtils.check();
            // invalid.first marks a risk hit, and invalid.second is appended to the risk text in
            // the toast.
            if (invalid.first) {
                CommonUtils.toast(ConfigUtils.getStringJson().getRisk() + invalid.second, Toast.LENGTH_SHORT);
            } else if (null != dialog.listener) {
                dialog.updateButtonText(1);
                // getHandler clears earlier pending posts, so only the latest report waits in the
                // queue.
                dialog.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        long duration = System.currentTimeMillis() - startTime;
                        int seconds = CoinDialog.DEFAULT_VALUE;
                        try {
                            // Whole seconds by truncation, e.g. 4500 ms elapsed gives 4.
                            seconds = (int) (duration / 1000);
                        } catch (Throwable th) {
                        }
                        CoinDialog.Listener listener = dialog.listener;
                        String showId = result.showId;
                        // This local shadows the price field: it holds the ad cpm, while the field
                        // is sent as the award quantity.
                        String price = String.valueOf(result.cpm);
                        String requestId = null;
                        if (!TextUtils.isEmpty(result.customExtra)) {
                            try {
                                // A missing "code" key or malformed JSON throws JSONException and
                                // leaves requestId null, which is then sent as an empty string.
                                JSONObject jo = new JSONObject(result.customExtra);
                                requestId = jo.getString("code");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        String adFirmId = "0";
                        int firmId = result.firmId;
                        Platform platform = result.platform;
                        // 把各平台的渠道编号换成上报用的编号
                        if (Platform.TopOn == platform) {
                            int firm = 0;
                            if (15 == firmId) {
                                firm = 1;
                            } else if (28 == firmId) {
                                firm = 5;
                            } else if (8 == firmId) {
                                firm = 3;
                            }
                            adFirmId = String.valueOf(firm);
                        } else if (Platform.GroMore == platform) {
                            int firm = 0;
                            if (1 == firmId) {
                                firm = 1;
                            } else if (7 == firmId) {
                                firm = 5;
                            } else if (3 == firmId) {
                                firm = 3;
                            }
                            adFirmId = String.valueOf(firm);
                        }
                        // GroMore is reported as "9" and every other platform as "8".
                        String adNetwork = (Platform.GroMore == result.platform) ? "9" : "8";
                        long adAwardQuantity = RewardCallback.this.price;
                        boolean video = hasVideo;
                        boolean completed = rewardedFlags[0];
                        // The cast requires dialog.listener to be a CoinDialogListener; any other
                        // Listener throws ClassCastException here.
                        CoinDialogListener coinListener = (CoinDialogListener) listener;
                        coinListener.controller.coinDialog.updateButtonText(1);
                        AnswerController controller = coinListener.controller;
                        Activity activity = controller.activity;
                        int scene = controller.scene;
                        String recordId = coinListener.controller.recordId;
                        CoinRewardAction action = new CoinRewardAction(coinListener);
                        // The request runs on the io scheduler, and its result is observed on the
                        // main thread by a RewardObserver. That observer gets the coin reward
                        // text, the controller's activity and the CoinRewardAction.
                        CommonUtils.getRetrofit().create(AppApi.class)
                                .receiveCoin(TextUtils.isEmpty(showId) ? "" : showId,
                                        TextUtils.isEmpty(requestId) ? "" : requestId, "" + scene, price,
                                        adNetwork, adFirmId, "" + seconds, "" + adAwardQuantity,
                                        video ? "1" : "0", TextUtils.isEmpty(recordId) ? "" : recordId,
                                        completed ? "1" : "0")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new RewardObserver(App.instance.getApplicationContext(),
                                        ConfigUtils.getStringJson().getCoin_reward(), activity, action));
                    }
                }, 1000);
            }
        } else {
            // An unrewarded dismissal shows the play-error text instead.
            CommonUtils.toast(ConfigUtils.getStringJson().getCoin_error_play(), Toast.LENGTH_SHORT);
        }
    }

    public RewardCallback(CoinDialog dialog, long startTime, long price, boolean hasVideo, boolean[] rewardedFlags) {
        this.dialog = dialog;
        this.startTime = startTime;
        this.price = price;
        this.hasVideo = hasVideo;
        this.rewardedFlags = rewardedFlags;
    }

}
