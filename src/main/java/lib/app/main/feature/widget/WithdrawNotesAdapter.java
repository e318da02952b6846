/*
 * Binds one withdraw record per row from the item_notes layout: amount, time and status text. Each
 * row view also carries its record as a tag.
 */
package lib.app.main.feature.widget;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dealers.penalize.maker.R;
import com.ixvanix.veterans.user.bean.NotesBean;

/**
 * Withdraw records; each row is tagged with its record.
 */
public class WithdrawNotesAdapter extends BaseQuickAdapter<NotesBean.ListBean, BaseViewHolder> {

    public WithdrawNotesAdapter() {
        super(R.layout.item_notes);
    }

    @Override
    protected void convert(BaseViewHolder holder, NotesBean.ListBean item) {
        // The unit is appended by string concatenation, so a null amount shows as "null元".
        holder.setText(R.id.notes_money, item.getMoney() + "元");
        holder.setText(R.id.notes_time, item.getAdd_time());
        holder.setText(R.id.notes_status, item.getStatus_txt());
        // With the record as the tag, a handler that only has the row view can still read which
        // record was tapped.
        holder.itemView.setTag(item);
    }
}
