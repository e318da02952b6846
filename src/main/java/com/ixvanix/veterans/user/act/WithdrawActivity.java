/*
 * Shows the user's withdrawal page and sends withdrawals in one of two modes, chosen by the
 * "scene" intent extra. A positive scene loads and withdraws through withdrawCoupon, and zero or
 * less goes through withdrawCoin. readScene picks the mode and starts the first load, and each
 * successful load passes the response to bindBean. bindBean fills the views and sets the shared
 * fields appId, appSecret, isBound, limitAmount and selectedNormal. onClick reads those fields to
 * choose between opening a dialog, showing a tip or sending a withdrawal, and a successful
 * withdrawal stores the new balance through saveMoneyInfo.
 */
package com.ixvanix.veterans.user.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.util.SdkPreferences;
import app.core.base.common.CommonUtils;
import app.core.base.net.HttpCallback;
import app.core.base.util.ConfigUtils;
import app.core.base.util.ScreenUtils;
import app.core.feature.user.data.UserInfoHolder;
import app.main.common.util.ServiceClient;
import app.main.module.base.ui.BaseActivity;
import app.main.module.user.manager.ProgressObserver;
import app.net.api.AppApi;
import app.ui.callback.WithdrawAmountListener;
import app.ui.callback.WithdrawOptionListener;
import app.ui.callback.WithdrawViewListener;
import lib.app.main.feature.widget.ChoiceDialog;
import lib.app.main.feature.widget.LoadingDialog;
import lib.app.main.feature.widget.MoneyAdapter;
import lib.app.main.feature.widget.OptionDialog;

import com.ixvanix.bb.bean.BaseBean;
import com.ixvanix.veterans.index.widget.App;
import com.ixvanix.veterans.user.bean.WithdrawalBean;
import com.ixvanix.veterans.user.view.WithdrawalView;
import com.dealers.penalize.maker.R;
import com.support.Answer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class WithdrawActivity extends BaseActivity implements  View.OnClickListener {
    public static final int defaultValue = 0;
    public SwipeRefreshLayout refreshLayout;
    public String appId;
    public String appSecret;
    /**
     * Starts false, so a submit before any response opens ChoiceDialog; bindBean sets it from the
     * first withdraw way and, in coin mode, from bind_payment.
     */
    public boolean isBound = false;
    /**
     * Balance parsed from limit_amount, or 0 when it cannot be parsed; a submit whose option
     * amount is larger than this only shows a tip.
     */
    public double limitAmount;
    public TextView descView;
    /**
     * Option that a submit acts on; it stays null until bindBean gets a non-empty normal list, and
     * a submit while it is null shows withdraw_tips1.
     */
    public WithdrawalBean.NormalBean selectedNormal;
    /**
     * Read from the "scene" extra; above 0 selects the coupon endpoint, the valid_status flag, the
     * red balance and record type "16", otherwise the coin ones.
     */
    public int scene;

    /**
     * Reloads the current mode with an empty key, which only refreshes the page; used by
     * pull-to-refresh and after a keyed coupon withdrawal succeeds.
     */
    public static void loadData(WithdrawActivity activity) {
        if (activity.scene > 0) {
            activity.loadWithdrawByKey(true, "");
        }else {
            activity.loadWithdrawInfo(true, "", "");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void initViews() {
        ScreenUtils.setStatusBarTint(true, this);
        View statusBar = findViewById(R.id.status_bar);
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = ScreenUtils.getStatusBarHeight(getContext());
        descView = findViewById(R.id.withdrawal_desc);
        findViewById(R.id.mine_record).setOnClickListener(this);
        TextView submitView = findViewById(R.id.withdrawal_submit);
        submitView.setText(ConfigUtils.getStringJson().getWithdraw_button1());
        submitView.setOnClickListener(this);

        findViewById(R.id.mine_user_id).setOnClickListener(this);
        findViewById(R.id.feedback_btn).setOnClickListener(this);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        refreshLayout.setProgressViewOffset(false, 0, 200);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadData(WithdrawActivity.this);
            }
        });
        TextView userName = findViewById(R.id.mine_user_name);
        TextView userId = findViewById(R.id.mine_user_id);
        ImageView userAvatar = findViewById(R.id.mine_user_avatar);

        userId.setText(String.format("ID：%s", UserInfoHolder.getInstance().userId));
        userName.setText(UserInfoHolder.getInstance().nickname);
        CommonUtils.loadCircleImage(userAvatar, UserInfoHolder.getInstance().avatar, R.mipmap.ic_xuwox_default_vmzz_circle);

        //读取场景
        readScene(getIntent());

        Answer.init(App.instance);

        // Runs after readScene, so scene already holds the extra when deciding whether to bind the
        // user through ServiceClient.
        if (scene == 0) {
            ServiceClient.getInstance().bindUser(ServiceClient.getInstance().userId);
        }
    }

    /**
     * Called from initViews and onNewIntent, so a new intent switches mode and reloads; a missing
     * extra gives defaultValue 0, the coin mode.
     */
    public final void readScene(Intent intent) {
        scene = intent.getIntExtra("scene", defaultValue);
        if (scene > 0) {
            loadWithdrawByKey(true, "");
        }else {
            loadWithdrawInfo(true, "", "");
        }
    }

    /**
     * Requests coupon data with the key and the fixed second argument "5", showing the refresh
     * spinner until a callback runs. An empty key only loads the page. A non-empty key, which
     * onClick passes as the option's money, counts as a withdrawal: on success the balance is
     * saved and the page reloaded with an empty key, so the nested load does not save again.
     */
    public final void loadWithdrawByKey(boolean loading, String key) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        HttpCallback<WithdrawalBean> callback = new HttpCallback<WithdrawalBean>() {

            @Override
            public void onSuccess(WithdrawalBean result) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                bindBean(WithdrawActivity.this, result);
                if (!TextUtils.isEmpty(key)) {
                    saveMoneyInfo(WithdrawActivity.this, key, result.getLimit_amount(), result.getWithdraw_title());
                    loadData(WithdrawActivity.this);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                CommonUtils.toast(msg, Toast.LENGTH_LONG);
                // Code 1118 opens ChoiceDialog with WithdrawAmountListener, the same dialog an
                // unbound submit opens; 1114, 1123 and 1124 end at the toast, and any other code
                // also calls onLoadError.
                if (code == 1118) {
                    ChoiceDialog dialog = new ChoiceDialog(getContext());
                    dialog.dismissListener = new WithdrawAmountListener(WithdrawActivity.this);
                    dialog.show();
                }else if (code != 1114 && code != 1123 && code != 1124) {
                    onLoadError();
                }
            }
        };

        // The request runs on the io scheduler and the callback on the main thread, so the
        // callback can touch views; ProgressObserver receives the loading flag.
        AppApi service = CommonUtils.getRetrofit().create(AppApi.class);
        io.reactivex.Observable<BaseBean<WithdrawalBean>> observable = service.withdrawCoupon(key,"5");
        ProgressObserver<WithdrawalBean> observer = new ProgressObserver<>(getContext(), loading, callback);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Coin-mode counterpart of loadWithdrawByKey, sending "1" and the option id as key. With a
     * non-empty key it saves amount, the option's money, as the saved key, but unlike the coupon
     * path it does not reload, because bindBean has already redrawn the page from this response.
     */
    public final void loadWithdrawInfo(boolean loading, String key, String amount) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        HttpCallback<WithdrawalBean> callback = new HttpCallback<WithdrawalBean>() {

            @Override
            public void onSuccess(WithdrawalBean result) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                bindBean(WithdrawActivity.this, result);
                if (!TextUtils.isEmpty(key)) {
                    saveMoneyInfo(WithdrawActivity.this, amount, result.getLimit_amount(), result.getWithdraw_title());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                CommonUtils.toast(msg, Toast.LENGTH_LONG);
                if (code == 1118) {
                    ChoiceDialog dialog = new ChoiceDialog(getContext());
                    dialog.dismissListener = new WithdrawAmountListener(WithdrawActivity.this);
                    dialog.show();
                }else if (code != 1114 && code != 1123 && code != 1124) {
                    onLoadError();
                }
            }
        };

        AppApi service = CommonUtils.getRetrofit().create(AppApi.class);
        io.reactivex.Observable<BaseBean<WithdrawalBean>> observable = service.withdrawCoin("1", key);
        ProgressObserver<WithdrawalBean> observer = new ProgressObserver<>(getContext(), loading, callback);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Applies one response to the page; it is static and takes the activity, and it writes the
     * fields that onClick reads later.
     */
    public static void bindBean(WithdrawActivity activity, WithdrawalBean result) {
        // A missing service_qq or an empty qq number shows the user header instead of the QQ
        // block; otherwise the block shows the number, and the row's tag holds the key for
        // onClick.
        if (result.getService_qq() == null || TextUtils.isEmpty(result.getService_qq().getQq())) {
            activity.findViewById(R.id.index_mine_head).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.qq_layout).setVisibility(View.GONE);
        }else {
            activity.findViewById(R.id.index_mine_head).setVisibility(View.GONE);
            activity.findViewById(R.id.qq_layout).setVisibility(View.VISIBLE);
            TextView qqTv1 = activity.findViewById(R.id.qq_tv1);
            qqTv1.setText(ConfigUtils.getStringJson().getQq_tv1());

            TextView qqTv2 = activity.findViewById(R.id.qq_tv2);
            qqTv2.setText(ConfigUtils.getStringJson().getQq_tv2());

            TextView qq = activity.findViewById(R.id.service_qq);
            qq.setText(result.getService_qq().getQq());

            LinearLayout qqLyt = activity.findViewById(R.id.qq_layout1);
            qqLyt.setTag(result.getService_qq().getKey());
            qqLyt.setOnClickListener(activity);
        }

        // Only the first withdraw way is used; an is_bind of "1" marks the account as bound.
        if (result.getWithdraw_way_list() != null && result.getWithdraw_way_list().size() > 0) {
            WithdrawalBean.WithdrawWayListBean bean = result.getWithdraw_way_list().get(0);
            if (bean != null) {
                activity.appId = bean.getAppid();
                activity.appSecret = bean.getAppsecret();
                activity.isBound = "1".equals(bean.getIs_bind());
            }
        }

        // In coin mode, bind_payment, when present, overrides the flag set from the way list.
        if (activity.scene == 0 && result.getBind_payment() != null) {
            activity.isBound = "1".equals(result.getBind_payment().getWx_payment()); /* 微信是否绑定用户 */
        }

        if (result.getNormal() != null && result.getNormal().size() > 0) {
            // Picks the first option whose flag is "1", using valid_status in coupon mode and
            // status otherwise, and defaults to index 0; for flags "0","1","1" the index is 1.
            int selectedIndex = 0;
            for (int i = 0; i < result.getNormal().size(); i++) {
                WithdrawalBean.NormalBean normal = result.getNormal().get(i);
                boolean selected = "1".equals(activity.scene > 0 ? normal.getValid_status() : normal.getStatus());
                if (selected) {
                    selectedIndex = i;
                    break;
                }
            }

            // Parsed with default 0, so a missing or non-numeric limit_amount makes every option
            // with a positive amount fail the balance check in onClick.
            activity.limitAmount = ConfigUtils.toDouble(result.getLimit_amount(), 0);

            WithdrawalView withdrawalView = activity.findViewById(R.id.coin_withdrawal);
            List<WithdrawalBean.NormalBean> normalList = result.getNormal();
            String limit = result.getLimit_amount();
            String conditions = result.getConditions_txt();
            int scene = activity.scene;
            // Coupon mode uses the fixed title, subtitle and red icons and hides the tips row;
            // coin mode uses the configured strings and coin icons.
            withdrawalView.titleView.setText(scene > 0 ? "\u7ea2\u5305\u63d0\u73b0" : ConfigUtils.getStringJson().getWithdraw_title());
            withdrawalView.amountView.setText(limit);
            withdrawalView.subtitleView.setText(scene > 0 ? "\u7b54\u9898\u8d5a\u7ea2\u5305\uff0c\u8d5a\u591a\u5c11\uff0c\u63d0\u591a\u5c11"
                    : ConfigUtils.getStringJson().getWithdraw_subtitle4());
            LinearLayout tipsLayout = withdrawalView.findViewById(R.id.money_tips_ly);
            withdrawalView.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    scene > 0 ? R.mipmap.ic_beesx_btn_ofxt_red : R.mipmap.ic_kopmrp_btn_fvs_coin, 0);
            withdrawalView.amountView.setCompoundDrawablesWithIntrinsicBounds(scene <= 0 ? R.mipmap.index_jbrwz_yjhfd_coin
                    : R.mipmap.ic_beesx_btn_ofxt_red, 0, 0, 0);
            tipsLayout.setVisibility(scene > 0 ? View.GONE : View.VISIBLE);
            ((TextView) withdrawalView.findViewById(R.id.money_tips)).setText(conditions);
            // The view, its adapter and selectedNormal all get the same index, so after each load
            // the highlighted option is the one a submit uses.
            withdrawalView.selectedIndex = selectedIndex;
            MoneyAdapter moneyAdapter = withdrawalView.moneyAdapter;
            moneyAdapter.selectedIndex = selectedIndex;
            moneyAdapter.scene = scene;
            moneyAdapter.setList(normalList);
            activity.selectedNormal = result.getNormal().get(selectedIndex);
            withdrawalView.setOnMoneyClickListener(new WithdrawViewListener(activity));
        }

        // An empty tips value hides the whole block; otherwise descView shows the tips rendered as
        // HTML.
        if (TextUtils.isEmpty(result.getTips())) {
            activity.findViewById(R.id.withdrawal_descLy).setVisibility(View.GONE);
        }else {
            activity.findViewById(R.id.withdrawal_descLy).setVisibility(View.VISIBLE);
            activity.descView.setText(ConfigUtils.toHtml(result.getTips()));
        }
    }

    /**
     * Does nothing once the activity is finishing. It stores the limit string as the red balance
     * in coupon mode or the coin balance otherwise, then notifies App with "money_changed".
     */
    public static void saveMoneyInfo(WithdrawActivity activity, String key, String limitAmount, String desc) {
        if (activity.isFinishing()) {
            return;
        }
        try {
            new LoadingDialog(activity.getContext()).save(key, desc);
        }catch (Throwable e) {
            // the amount is stored below even if saving fails
        }
        if (activity.scene > 0) {
            UserInfoHolder.getInstance().redMoney = limitAmount;
        }else {
            UserInfoHolder.getInstance().coinMoney = limitAmount;
        }
        App.instance.update("money_changed");
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The record screen gets type "16" in coupon mode and "0" otherwise.
            case R.id.mine_record:
                intent = new Intent(getContext(), WithdrawNotesActivity.class);
                intent.putExtra("type", scene > 0 ? "16" : "0");
                startActivity(intent);
                break;
            // Checks run in this order: unbound, no option, balance below the option's money. With
            // limitAmount 0.5 and money "1", coin is 1.0, so only tip2 shows.
            case R.id.withdrawal_submit:
                if (!isBound) {
                    ChoiceDialog dialog = new ChoiceDialog(getContext());
                    dialog.dismissListener = new WithdrawAmountListener(this);
                    dialog.show();
                }else {
                    if (selectedNormal == null) {
                        CommonUtils.toast(ConfigUtils.getStringJson().getWithdraw_tips1(), Toast.LENGTH_SHORT);
                        return;
                    }
                    double coin = ConfigUtils.toDouble(selectedNormal.getMoney(), 0);
                    if (limitAmount < coin) {
                        CommonUtils.toast(ConfigUtils.getStringJson().getWithdraw_tips2(), Toast.LENGTH_SHORT);
                    }else {
                        // Coupon mode withdraws by sending the option's money as the key.
                        if (scene > 0) {
                            loadWithdrawByKey(true, selectedNormal.getMoney());
                        }else {
                            // An option with a service QQ key first shows OptionDialog once per
                            // amount. The flag key is built from the double, so money "1" gives
                            // "dialog_1.0". The flag is committed and the method returns, so the
                            // next tap on that amount goes on to withdraw.
                            if (selectedNormal.getService_qq() != null && !TextUtils.isEmpty(selectedNormal.getService_qq().getKey())) {
                                boolean isCheck = SdkPreferences.getInstance().prefs.getBoolean("dialog_" + coin, false);
                                if (!isCheck) {
                                    OptionDialog dialog = new OptionDialog(getContext());
                                    dialog.dismissListener = new WithdrawOptionListener(this);
                                    dialog.show();
                                    SdkPreferences preferences = SdkPreferences.getInstance();
                                    preferences.editor.putBoolean("dialog_" + coin, true);
                                    preferences.editor.commit();
                                    return;
                                }
                            }
                            // Coin withdrawal sends the option id as key and its money as the
                            // amount to save.
                            loadWithdrawInfo(true, selectedNormal.getId(), selectedNormal.getMoney());
                        }
                    }
                }
                break;
            case R.id.mine_user_id:
                // Toasts only when copyText reports success.
                if (ConfigUtils.copyText(getContext(), UserInfoHolder.getInstance().userId)) {
                    CommonUtils.toast(ConfigUtils.getStringJson().getWithdraw_copy(), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.qq_layout1:
                // The tag holds the service QQ key set in bindBean; an empty tag is ignored.
                String qq = (String) v.getTag();
                if (!TextUtils.isEmpty(qq)) {
                    ConfigUtils.openQq(this, qq);
                }
                break;

            case R.id.feedback_btn:
                intent = new Intent(getContext(), FeedbackEditActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // flag read by the base activity while it is created
        immersive = true;
        super.onCreate(bundle);
    }

    public final void onLoadError() {
        //暂不处理
    }

    @Override
    public void onNewIntent(Intent intent) {
        // super runs first, then readScene reloads using the scene from the new intent.
        super.onNewIntent(intent);
        readScene(intent);
    }

}
