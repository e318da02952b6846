/*
 * Shows the balance texts and a three-column grid of withdraw amounts, backed by a MoneyAdapter.
 * initViews finds the text views, builds the adapter and attaches the tap handler, so the fields
 * here stay null until it has run. A tap stores the position both in this view and in the adapter
 * and redraws the grid. It then hands the tapped NormalBean to the optional Listener.
 */
package com.ixvanix.veterans.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dealers.penalize.maker.R;
import com.ixvanix.veterans.user.bean.WithdrawalBean;

import app.answer.dialog.InflatingFrameLayout;
import lib.app.main.feature.widget.MoneyAdapter;

/**
 * Balance and the withdraw amounts; a tapped amount becomes the selected one.
 */
public class WithdrawalView extends InflatingFrameLayout {

    public TextView titleView;
    public TextView amountView;
    public TextView subtitleView;
    /**
     * Starts at 0, as does the adapter's copy, so the first amount is drawn selected until a tap
     * changes it.
     */
    public int selectedIndex;
    public MoneyAdapter moneyAdapter;
    public Listener listener;

    public WithdrawalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_withdrawal;
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.withdrawal_title);
        amountView = findViewById(R.id.withdrawal_amount);
        subtitleView = findViewById(R.id.withdrawal_subtitle);
        RecyclerView recyclerView = findViewById(R.id.money_list);
        // Three amounts per row; for example, six amounts fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        moneyAdapter = new MoneyAdapter();
        moneyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Both copies of the index are updated so the value read from this view matches
                // the cell the adapter draws as selected.
                selectedIndex = position;
                moneyAdapter.selectedIndex = position;
                // A full rebind is used because two cells change at once: the one that loses the
                // selection and the one that gains it.
                moneyAdapter.notifyDataSetChanged();
                // Without a listener a tap still moves the selection; it just isn't reported.
                if (listener != null) {
                    listener.onMoneyClick(moneyAdapter.getItem(position));
                }
            }
        });
        recyclerView.setAdapter(moneyAdapter);
    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public void setOnMoneyClickListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        void onMoneyClick(WithdrawalBean.NormalBean normal);
    }
}
