package com.pritania.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.DrawResultIconInfo;

import java.util.List;

/**
 * The cells of the draw result: each won piece or card with its name.
 */
public class DrawResultAdapter extends BaseQuickAdapter<DrawResultIconInfo, BaseViewHolder> {

    public DrawResultAdapter(List<DrawResultIconInfo> data) {
        super(R.layout.item_draw_result, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DrawResultIconInfo item) {
        holder.setImageResource(R.id.idr_icon, item.getImageRes());
        holder.setText(R.id.idr_name, item.getName());
    }
}
