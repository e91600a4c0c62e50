/*
 * Binds each raffle record to a prize icon and a label of the form name*amount, chosen by a switch
 * on the record type. Types 1 to 7 use bundled drawables with fixed amounts. Type 8 loads the
 * record's product image and uses the product name.
 */
package com.pritania.core.raffle_pool.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.core.raffle_pool.bean.RafflePoolRecordBean;
import com.pritania.util.ImageUtils;

public class RafflePoolRecordItemAdapter extends BaseQuickAdapter<RafflePoolRecordBean.Item, BaseViewHolder> {

    public RafflePoolRecordItemAdapter() {
        super(R.layout.item_raffle_pool_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, RafflePoolRecordBean.Item item) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        TextView tvCount = helper.getView(R.id.tv_count);
        // Padding is reset first because types 7 and 8 add 8px padding and rows are recycled.
        // Without the reset, a coin row could inherit that padding.
        ivImg.setPadding(0, 0, 0, 0);
        switch (item.getType()) {
            // Any type outside 1 to 8 matches no case, so the icon and text from the row's
            // previous use remain.
            case 1:
                ivImg.setImageResource(R.mipmap.ic_gold);
                tvCount.setText("金币*66");
                break;
            case 2:
                ivImg.setImageResource(R.mipmap.star_sign);
                tvCount.setText("活跃度*2");
                break;
            case 3:
                ivImg.setImageResource(R.mipmap.ic_gold);
                tvCount.setText("金币*128");
                break;
            case 4:
                ivImg.setImageResource(R.mipmap.star_sign);
                tvCount.setText("活跃度*5");
                break;
            case 5:
                ivImg.setImageResource(R.mipmap.star_sign);
                tvCount.setText("活跃度*20");
                break;
            case 6:
                ivImg.setImageResource(R.mipmap.ic_gold);
                tvCount.setText("金币*488");
                break;
            case 7:
                ivImg.setImageResource(R.mipmap.ic_result_rush_card);
                ivImg.setPadding(8, 8, 8, 8);
                tvCount.setText("冲刺卡*1");
                break;
            case 8:
                // Type 8 is the only case that reads the record's own fields. It loads the product
                // image with corners of radius 5 and shows a label such as the product name
                // followed by *1.
                ImageUtils.loadCornersImage(ivImg, item.getProductImg(), 5);
                ivImg.setPadding(8, 8, 8, 8);
                tvCount.setText(item.getProductName() + "*1");
                break;
        }
    }
}
