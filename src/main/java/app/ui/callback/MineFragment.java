/*
 * Builds the user's profile tab and keeps it in step with app-wide notifications. initView
 * registers the fragment with the shared AppObservable, sizes the status bar placeholder, fills
 * labels from the StringJson config and user details from UserInfoHolder, and routes the buttons
 * and rows to onClick. loadData and each later "money_changed" message re-read the coin and red
 * balances, while "update_share" shows or hides the three share entries. The registration made in
 * initView is removed in onDestroy.
 */
package app.ui.callback;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.core.base.common.CommonUtils;
import app.core.base.util.ConfigUtils;
import app.core.base.util.ScreenUtils;
import app.core.feature.base.event.AppObservable;
import app.core.feature.base.page.BaseFragment;
import app.core.feature.share.dialog.BindShareDialog;
import app.core.feature.user.data.UserInfoHolder;

import com.ixvanix.veterans.index.widget.App;
import com.ixvanix.veterans.index.widget.ItemSetting;
import com.ixvanix.veterans.share.ui.InviteActivity;
import com.ixvanix.veterans.user.act.FeedbackEditActivity;
import com.ixvanix.veterans.user.act.SettingActivity;
import com.ixvanix.veterans.user.act.WithdrawActivity;
import com.ixvanix.veterans.user.bean.StringJson;
import com.dealers.penalize.maker.R;

import java.util.Observable;
import java.util.Observer;

public class MineFragment extends BaseFragment implements android.view.View.OnClickListener, Observer {
    public ImageView ivShare;
    public ItemSetting itemBindShare, itemShare;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        // Creates the shared observable on demand, so this fragment can register even if no other
        // code has made one yet; later users of App.instance.observable get this instance.
        if (App.instance.observable == null) {
            App.instance.observable = new AppObservable();
        }
        // java.util.Observable skips an observer that is already registered, so running initView
        // again does not cause duplicate updates.
        App.instance.observable.addObserver(this);

        // 状态栏占位高度
        View statusBar = findView(R.id.status_bar);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        // Sets the placeholder's height to the system status bar height so the content below
        // starts under the bar.
        layoutParams.height = statusBarHeight;

        StringJson config = ConfigUtils.getStringJson();

        ((TextView) findView(R.id.tv_title1)).setText(config.getMine_title1());
        ((TextView) findView(R.id.tv_title2)).setText(config.getMine_title2());
        ((TextView) findView(R.id.tv_btn1)).setText(config.getMine_withdraw());
        ((TextView) findView(R.id.tv_btn2)).setText(config.getMine_withdraw());

        ivShare = (ImageView) findView(R.id.btn_share);
        ivShare.setOnClickListener(this);

        itemBindShare = (ItemSetting) findView(R.id.item_bind_share);
        itemShare = (ItemSetting) findView(R.id.item_share);
        ItemSetting itemFeedback = (ItemSetting) findView(R.id.item_feedback);
        ItemSetting itemSetting = (ItemSetting) findView(R.id.item_setting);

        itemBindShare.setTitle(config.getMine_share_edit());
        itemShare.setTitle(config.getMine_share());
        itemFeedback.setTitle(config.getMine_feedback());
        itemSetting.setTitle(config.getMine_setting());

        itemBindShare.setOnClickListener(this);
        itemShare.setOnClickListener(this);
        itemFeedback.setOnClickListener(this);
        itemSetting.setOnClickListener(this);

        findView(R.id.withdraw_coin).setOnClickListener(this);
        findView(R.id.withdraw_share).setOnClickListener(this);
        findView(R.id.user_copy).setOnClickListener(this);

        TextView tvNickname = (TextView) findView(R.id.user_name);
        TextView tvShareCode = (TextView) findView(R.id.user_id);
        ImageView ivAvatar = (ImageView) findView(R.id.user_avatar);

        // String.format renders a null inviteCode as the text "null".
        tvShareCode.setText(String.format("邀请码：%s", UserInfoHolder.getInstance().inviteCode));
        tvNickname.setText(UserInfoHolder.getInstance().nickname);
        CommonUtils.loadImage(ivAvatar, UserInfoHolder.getInstance().avatar, R.mipmap.ic_xuwox_default_vmzz_circle);
        // Applies the current shareEnabled value at once instead of waiting for a notification; it
        // must stay after ivShare, itemBindShare and itemShare are assigned, since update
        // dereferences them.
        update(null, "update_share");
    }

    @Override
    public void loadData() {
        refreshMoney();
    }

    /**
     * Reads balances from UserInfoHolder and writes them into views, so it must run on the UI
     * thread; update posts it there for that reason.
     */
    public final void refreshMoney() {
        ((TextView) findView(R.id.coin_money)).setText(UserInfoHolder.getInstance().coinMoney);
        ((TextView) findView(R.id.red_money)).setText(UserInfoHolder.getInstance().redMoney);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.btn_share:
            case R.id.item_share:
                startActivity(new Intent(getContext(), InviteActivity.class));
                break;
            case R.id.item_bind_share:
                new BindShareDialog(getContext()).show();
                break;
            case R.id.item_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.item_feedback:
                startActivity(new Intent(getContext(), FeedbackEditActivity.class));
                break;
            case R.id.withdraw_coin:
                startActivity(new Intent(getContext(), WithdrawActivity.class));
                break;
            case R.id.withdraw_share:
                // Same screen as withdraw_coin, but with the int extra scene set to 1; the plain
                // coin button sends no scene extra.
                Intent intent = new Intent(getContext(), WithdrawActivity.class);
                intent.putExtra("scene", 1);
                startActivity(intent);
                break;
            case R.id.user_copy:
                // The confirmation toast appears only when copyText reports success.
                if (ConfigUtils.copyText(getContext(), UserInfoHolder.getInstance().inviteCode)) {
                    CommonUtils.toast(ConfigUtils.getStringJson().getWithdraw_copy(), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The field is still null if initView never ran; removing the observer before
        // super.onDestroy keeps later notifications from touching this fragment's views.
        Observable observable = App.instance.observable;
        if (observable != null) {
            observable.deleteObserver(this);
        }
        super.onDestroy();
    }

    @Override
    public void update(Observable o, final Object arg) {
        // Only String arguments count; null, other types and unknown messages are ignored.
        if (arg != null && arg instanceof String) {
            String msg = (String) arg;
            if ("money_changed".equals(msg)) {
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        refreshMoney();
                    }
                };
                // notifyObservers calls update on whatever thread sent it, so the refresh is
                // posted to the UI thread; when the fragment has no activity the refresh is
                // skipped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(runnable);
                }
            } else if ("update_share".equals(msg)) {
                // Unlike money_changed, this branch changes views directly on the calling thread,
                // so "update_share" must be sent from the UI thread.
                boolean isShare = UserInfoHolder.getInstance().shareEnabled;
                ivShare.setVisibility(isShare ? View.VISIBLE : View.GONE);
                itemBindShare.setVisibility(isShare ? View.VISIBLE : View.GONE);
                itemShare.setVisibility(isShare ? View.VISIBLE : View.GONE);
            }
        }
    }
}
