/*
 * Lists the user's withdrawal records for the record type given by the "type" extra, and reloads
 * them on pull-to-refresh. loadNotes runs one request at a time, guarded by isLoading. Either
 * callback clears that flag, stops the spinner and sets the empty view's text. The empty view
 * therefore shows a loading text while waiting, nothing after a successful load and an empty-state
 * text after a failure.
 */
package com.ixvanix.veterans.user.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.base.common.CommonUtils;
import app.core.base.net.HttpCallback;
import app.core.base.util.ConfigUtils;
import app.main.module.base.ui.BaseActivity;
import app.main.module.user.manager.ProgressObserver;
import app.net.api.AppApi;
import lib.app.main.feature.widget.WithdrawNotesAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixvanix.bb.bean.BaseBean;
import com.ixvanix.veterans.index.widget.ToolBar;
import com.ixvanix.veterans.user.bean.NotesBean;
import com.dealers.penalize.maker.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;


public class WithdrawNotesActivity extends BaseActivity {
    public static final int defaultValue = 0;
    public SwipeRefreshLayout refreshLayout;
    public WithdrawNotesAdapter adapter;
    public TextView emptyView;
    /**
     * Record type from the caller, "16" or "0" from WithdrawActivity; null or empty is sent as
     * "0".
     */
    public String type;
    /**
     * True from the start of a request until either callback runs; a refresh in that time is
     * ignored, and the pending callback turns its spinner off.
     */
    public boolean isLoading = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_notes;
    }

    @Override
    public void initViews() {
        type = getIntent().getStringExtra("type");
        ToolBar toolBar = findViewById(R.id.tool_bar);
        toolBar.setTitle(ConfigUtils.getStringJson().getWithdraw_subtitle1());
        toolBar.bindActivity(this);
        toolBar.setToolBarListener(new ToolBar.ToolBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        refreshLayout = findViewById(R.id.swiper_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNotes();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new WithdrawNotesAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
                // Reacts only to a row whose view tag is a ListBean; a record with status "1" and
                // is_vip_service "1" shows withdraw_tips6, and other rows do nothing.
                if ((view.getTag() != null) && (view.getTag() instanceof NotesBean.ListBean)) {
                    NotesBean.ListBean bean = (NotesBean.ListBean) view.getTag();
                    if (bean != null) {
                        if ("1".equals(bean.getStatus()) && "1".equals(bean.getIs_vip_service())) {
                            CommonUtils.toast(ConfigUtils.getStringJson().getWithdraw_tips6(), Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
        });

        // Built in code and shown by the adapter whenever the list is empty, so its text serves as
        // the loading and error message.
        emptyView = new TextView(getContext());
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        emptyView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("");
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        loadNotes();
    }

    /**
     * On failure the adapter list is left unchanged, so rows from an earlier load stay, and the
     * error text appears only when there were none.
     */
    public final void loadNotes() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        if (emptyView != null) {
            emptyView.setText(ConfigUtils.getStringJson().getLoading());
        }

        HttpCallback<NotesBean> callback = new HttpCallback<NotesBean>() {

            @Override
            public void onSuccess(NotesBean result) {
                isLoading = false;
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

                if (emptyView != null) {
                    emptyView.setText("");
                }
                if (adapter != null) {
                    adapter.setList(result.getList());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                isLoading = false;
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

                if (emptyView != null) {
                    emptyView.setText(ConfigUtils.getStringJson().getWithdraw_empty());
                }
            }
        };

        AppApi service = CommonUtils.getRetrofit().create(AppApi.class);
        io.reactivex.Observable<BaseBean<NotesBean>> observable = service.withdrawRecords(TextUtils.isEmpty(type) ? "0" : type);
        // Built without the loading flag that WithdrawActivity passes to ProgressObserver.
        ProgressObserver<NotesBean> observer = new ProgressObserver<>(getContext(), callback);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // flag read by the base activity while it is created
        immersive = true;
        super.onCreate(bundle);
    }

}
