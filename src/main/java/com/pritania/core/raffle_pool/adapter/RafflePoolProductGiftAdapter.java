/*
 * Shows a product's gift pool as an endless looping list. getItemCount reports Integer.MAX_VALUE,
 * and onBindViewHolder reduces each position modulo the list size, so the jackpots repeat in
 * order. Each row shows the jackpot name and image, and the image style depends on keywords in the
 * name.
 */
package com.pritania.core.raffle_pool.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.core.raffle_pool.bean.RafflePoolRecordGiftPoolBean;
import com.pritania.util.ImageUtils;

import java.util.List;

/**
 * desc   : 商品详情-礼品池
 */
public class RafflePoolProductGiftAdapter extends RecyclerView.Adapter<RafflePoolProductGiftAdapter.BaseViewHolder> {

    private final List<RafflePoolRecordGiftPoolBean.Jackpot> mData;

    /**
     * Kept by reference, not copied. The list must be non-empty before binding, because its size
     * is the modulo divisor.
     */
    public RafflePoolProductGiftAdapter(List<RafflePoolRecordGiftPoolBean.Jackpot> data) {
        this.mData = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_raffle_pool_product_giftl, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // With 3 jackpots, position 7 gives 7 % 3 = 1, so the second jackpot is shown.
        RafflePoolRecordGiftPoolBean.Jackpot jackpot = mData.get(position % mData.size());
        // A name matching any of the three keywords gets an unpadded plain image. Any other name
        // gets 6px padding and corners of radius 4. Both branches set padding so that recycled
        // rows do not keep the wrong one.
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
        // The largest int keeps the list scrolling indefinitely; the modulo in onBindViewHolder
        // supplies the repeating content.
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
