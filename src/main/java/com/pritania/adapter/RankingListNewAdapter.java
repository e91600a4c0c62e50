/*
 * Binds each ranking entry to a row showing the position, name, count and an icon. The row whose
 * name is exactly "我" is highlighted, and its online flag depends on the status set through
 * setStatus. For every other row, the flag depends on the item's own online state. Because rows
 * are recycled, each branch sets the background, colours and flag state in full.
 */
package com.pritania.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.NewRankingBean;
import com.pritania.util.DpAndPx;
import com.pritania.util.ImageUtils;

public class RankingListNewAdapter extends BaseQuickAdapter<NewRankingBean.Item, BaseViewHolder> {

    /**
     * Read only for the "我" row's flag and 0 until set. setStatus does not rebind, so rows already
     * shown keep their flag until they are bound again.
     */
    private int status;

    public RankingListNewAdapter() {
        super(R.layout.item_rank_list_new);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder holder, NewRankingBean.Item item) {
        // Concatenating with an empty string turns the position into its text form.
        holder.setText(R.id.tv_user_rank_num, "" + item.getPosition());
        holder.setText(R.id.tv_user_rank_name, item.getName());
        holder.setText(R.id.tv_user_rank_count, String.valueOf(item.getCount()));
        ImageUtils.loadImg2(holder.getView(R.id.iv_user_rank_icon), item.getImg());

        View bgView = holder.getView(R.id.irud_bg_view);
        // The "我" row gets the highlight background and white text. Every other row clears the
        // background to 0 and uses pink for the number and count.
        if (!TextUtils.isEmpty(item.getName()) && item.getName().equals("我")) {
            bgView.setBackgroundResource(R.drawable.bg_rank_list_new);
            holder.setTextColor(R.id.tv_user_rank_num, getContext().getResources().getColor(R.color.white));
            holder.setTextColor(R.id.tv_user_rank_name, getContext().getResources().getColor(R.color.white));
            holder.setTextColor(R.id.tv_user_rank_count, getContext().getResources().getColor(R.color.white));
        } else {
            bgView.setBackgroundResource(0);
            holder.setTextColor(R.id.tv_user_rank_num, getContext().getResources().getColor(R.color.primary_pink));
            holder.setTextColor(R.id.tv_user_rank_name, getContext().getResources().getColor(R.color.color_20));
            holder.setTextColor(R.id.tv_user_rank_count, getContext().getResources().getColor(R.color.primary_pink));
        }

        View onlineFlagView = holder.getView(R.id.irud_online_flag);
        if ("我".equals(item.getName())) {
            // For the "我" row, status 2 or 3 hides the flag. Any other status shows the flag with
            // a rounded white background and 5dp by 1dp padding.
            if (status == 3 || status == 2) {
                holder.setGone(R.id.irud_online_flag, true);
            } else {
                holder.setGone(R.id.irud_online_flag, false);
                onlineFlagView.setBackgroundResource(R.drawable.bg_white_32r);
                int _1dp = DpAndPx.dip2px(1);
                int _5dp = DpAndPx.dip2px(5);
                onlineFlagView.setPadding(_5dp, _1dp, _5dp, _1dp);
            }
        } else {
            // For other rows, the flag shows only when online, and its background and padding are
            // cleared because the view may come from a "我" row.
            if (item.isOnline()) {
                holder.setGone(R.id.irud_online_flag, false);
                onlineFlagView.setBackgroundResource(0);
                onlineFlagView.setPadding(0, 0, 0, 0);
            } else {
                holder.setGone(R.id.irud_online_flag, true);
            }
        }
    }
}
