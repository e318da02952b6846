/*
 * Binds a list of strings to item_option rows, one text per row.
 */
package app.main.module.user.widget;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dealers.penalize.maker.R;

/**
 * Feedback categories; each row is tagged with its text.
 */
public class OptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public OptionAdapter() {
        super(R.layout.item_option);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.option_text, item);
        // Click handlers can read the category back from the row's tag without going through the
        // adapter's data.
        holder.itemView.setTag(item);
    }
}
