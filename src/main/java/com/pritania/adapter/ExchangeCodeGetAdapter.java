/*
 * Binds each FreeCodeBean to a row that holds three stacked panels, and shows exactly one of them
 * per item. An item that was already exchanged shows the error panel. Otherwise the item's show
 * flag picks between the get panel and the code panel, and only the code panel receives the card
 * number.
 */
package com.pritania.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.FreeCodeBean;

public class ExchangeCodeGetAdapter extends BaseQuickAdapter<FreeCodeBean, BaseViewHolder> {

    public ExchangeCodeGetAdapter() {
        super(R.layout.item_exchange_free_code_get);
    }

    @Override
    protected void convert(BaseViewHolder holder, FreeCodeBean item) {
        // Every branch below sets all three visibilities, so a recycled row never keeps a panel
        // that the item it showed before left visible.
        LinearLayout getLayout = holder.getView(R.id.exchange_free_code_get);
        LinearLayout showLayout = holder.getView(R.id.exchange_free_code_show);
        LinearLayout errorLayout = holder.getView(R.id.exchange_free_code_error);
        TextView codeText = holder.getView(R.id.tv_exchange_free_code);
        if (!item.isHasExchange()) {
            if (!item.getShow()) {
                getLayout.setVisibility(View.VISIBLE);
                showLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
            } else {
                getLayout.setVisibility(View.GONE);
                showLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                codeText.setText(item.getCardNum());
            }
        } else {
            getLayout.setVisibility(View.GONE);
            showLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }
}
