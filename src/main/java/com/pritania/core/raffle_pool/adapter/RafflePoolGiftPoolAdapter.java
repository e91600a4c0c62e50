/*
 * Shows the gift pool as an endless looping list. getItemCount reports Integer.MAX_VALUE, and
 * onBindViewHolder maps each position back into the supplied list with a modulo, so the jackpots
 * repeat in order as the user scrolls. Each row shows the jackpot name and image, and a keyword
 * test on the name picks one of two image styles.
 */
package com.pritania.core.raffle_pool.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.core.raffle_pool.bean.RafflePoolProductDetailsBean;
import com.pritania.util.ImageUtils;

import java.util.List;

/**
 * desc   : 礼品池列表
 */
public class RafflePoolGiftPoolAdapter extends RecyclerView.Adapter<RafflePoolGiftPoolAdapter.BaseViewHolder> {

    private final List<RafflePoolProductDetailsBean.Jackpot> mData;

    /**
     * The list is kept by reference, not copied. It must be non-empty before any bind, because its
     * size is the divisor in onBindViewHolder.
     */
    public RafflePoolGiftPoolAdapter(List<RafflePoolProductDetailsBean.Jackpot> data) {
        this.mData = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_raffle_pool_gift_pool, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Wraps the position into the list: with 4 jackpots, position 9 gives 9 % 4 = 1, the
        // second jackpot.
        RafflePoolProductDetailsBean.Jackpot jackpot = mData.get(position % mData.size());
        // A name containing any of the three keywords gets a plain image with no padding. Every
        // other name gets 6px padding and corners of radius 4. Padding is set in both branches
        // because recycled rows keep their last padding.
        if (jackpot.getName().contains("金币") || jackpot.getName().contains("冲刺卡") || jackpot.getName().contains("活跃度")) {
            holder.ivGiftItem.setPadding(0, 0, 0, 0);
            ImageUtils.loadImgByUrl(holder.ivGiftItem, jackpot.getImg_url());
        } else {
            holder.ivGiftItem.setPadding(6, 6, 6, 6);
            ImageUtils.loadCornersImage(holder.ivGiftItem, jackpot.getImg_url(), 4);
        }
        holder.tvGiftItem.setText(jackpot.getName());
    }

    @Override
    public int getItemCount() {
        // The largest int makes the list effectively endless; the real content comes from the
        // modulo in onBindViewHolder.
        return Integer.MAX_VALUE;
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGiftItem;
        TextView tvGiftItem;

        public BaseViewHolder(View itemView) {
            super(itemView);
            ivGiftItem = itemView.findViewById(R.id.iv_gift_pool_item);
            tvGiftItem = itemView.findViewById(R.id.tv_gift_pool_item);
        }
    }
}
