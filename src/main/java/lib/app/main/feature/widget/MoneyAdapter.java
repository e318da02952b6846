/*
 * Binds one withdraw amount per grid cell from the item_money layout. A cell's selected state
 * comes from comparing its position with selectedIndex. The icon depends only on scene.
 */
package lib.app.main.feature.widget;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dealers.penalize.maker.R;
import com.ixvanix.veterans.user.bean.WithdrawalBean;

/**
 * Withdraw amounts; the one at selectedIndex shows selected, with the coin or red-packet icon of
 * the scene.
 */
public class MoneyAdapter extends BaseQuickAdapter<WithdrawalBean.NormalBean, BaseViewHolder> {

    /**
     * Read only in convert, so after changing it the caller must notify the adapter or old cells
     * keep their look.
     */
    public int selectedIndex;
    public int scene;

    public MoneyAdapter() {
        super(R.layout.item_money);
    }

    @Override
    protected void convert(BaseViewHolder holder, WithdrawalBean.NormalBean item) {
        holder.setText(R.id.money_text, item.getMoney() + "元");
        // Any scene above 0 picks the red-packet icon; 0 or a negative value picks the coin icon.
        holder.setImageResource(R.id.money_icon, scene > 0 ? R.mipmap.ic_beesx_btn_ofxt_red : R.mipmap.index_jbrwz_yjhfd_coin);
        // The cell at the adapter position equal to selectedIndex is drawn selected; for example,
        // selectedIndex 2 marks the third cell.
        holder.itemView.setSelected(getItemPosition(item) == selectedIndex);
    }
}
