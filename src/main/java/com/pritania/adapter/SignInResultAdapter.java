/*
 * Binds each sign-in reward fragment to an icon, a count and a name, and chooses the artwork from
 * the reward's name text. A reward named exactly "60福券" is drawn as a full ticket background with
 * no icon or count. Every other reward gets an icon picked by a substring of its name, and shows
 * its count.
 */
package com.pritania.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.SignResultBean;

public class SignInResultAdapter extends BaseQuickAdapter<SignResultBean.FragmentsBean, BaseViewHolder> {

    public SignInResultAdapter() {
        super(R.layout.item_sign_in_result);
    }

    @Override
    protected void convert(BaseViewHolder holder, SignResultBean.FragmentsBean item) {
        ImageView iv_item_sign_in = holder.getView(R.id.iv_item_sign_in_icon);
        TextView tv_item_sign_in_count = holder.getView(R.id.tv_item_sign_in_count);
        TextView tv_item_sign_in_name = holder.getView(R.id.tv_item_sign_in_name);
        ImageView bgView = holder.getView(R.id.isir_bg_image);
        // getName must be non-null here, because equals and contains are called on it directly.
        if (item.getName().equals("60福券")) {
            bgView.setBackgroundResource(R.mipmap.ticket);
            holder.setVisible(R.id.iv_item_sign_in_icon, false);
            holder.setVisible(R.id.tv_item_sign_in_count, false);
            tv_item_sign_in_name.setText(item.getName());
        } else {
            // Clearing the background to 0 undoes the ticket background that a recycled "60福券" row
            // may still carry.
            bgView.setBackgroundResource(0);
            holder.setVisible(R.id.iv_item_sign_in_icon, true);
            holder.setVisible(R.id.tv_item_sign_in_count, true);
            // The checks run in order, so a name containing both "金币" and "抽奖券" gets the gold
            // icon. Names matching neither get the star icon.
            if (item.getName().contains("金币")) {
                tv_item_sign_in_name.setText(item.getName());
                iv_item_sign_in.setBackgroundResource(R.mipmap.my_gold);
            } else if (item.getName().contains("抽奖券")) {
                tv_item_sign_in_name.setText(item.getName());
                iv_item_sign_in.setBackgroundResource(R.mipmap.ticket);
            } else {
                tv_item_sign_in_name.setText(item.getName());
                iv_item_sign_in.setBackgroundResource(R.mipmap.my_star);
            }
            tv_item_sign_in_count.setText(String.valueOf(item.getCount()));
        }
    }
}
