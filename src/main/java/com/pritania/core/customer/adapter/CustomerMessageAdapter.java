/*
 * Binds each customer message row in a quick-adapter list. For every row, convert maps the item's
 * numeric type to a category label and its numeric status to a coloured status text with a
 * matching right arrow. It then reformats the creation timestamp and shows it with the message
 * content. The class also takes on LoadMoreModule, so the hosting list can page in more messages
 * through the library's load-more support.
 */
package com.pritania.core.customer.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.core.customer.entity.CustomerMessageBean;

import java.util.List;

public class CustomerMessageAdapter extends BaseQuickAdapter<CustomerMessageBean.CustomerMessage, BaseViewHolder> implements LoadMoreModule {

    /**
     * The default constructor inflates item_customer_message for every row and starts with no
     * data. That layout must contain the four TextView ids read in convert.
     */
    public CustomerMessageAdapter() {
        super(R.layout.item_customer_message);
    }

    /**
     * Lets a caller supply another layout and an initial list; that layout still needs the same
     * four view ids, or getView in convert cannot find them.
     */
    public CustomerMessageAdapter(int layoutResId, @Nullable List<CustomerMessageBean.CustomerMessage> data) {
        super(layoutResId, data);
    }

    /**
     * Runs on every row bind, including rows reused from earlier items, so each branch below
     * overwrites the views it touches instead of relying on what a recycled holder already shows.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, @NonNull CustomerMessageBean.CustomerMessage item) {
        TextView tvType = helper.getView(R.id.tv_message_type);
        TextView tvState = helper.getView(R.id.tv_message_state);
        TextView tvContext = helper.getView(R.id.tv_message_context);
        TextView tvTime = helper.getView(R.id.tv_message_time);

        // Type codes 1 to 6 set a label; any other code shows none.
        switch (item.getType()){
            case 1:
                tvType.setText("活跃度");
                break;
            case 2:
                tvType.setText("金币");
                break;
            case 3:
                tvType.setText("关于兑换");
                break;
            case 4:
                tvType.setText("好友分享");
                break;
            case 5:
                tvType.setText("关于订单");
                break;
            case 6:
                tvType.setText("发货问题");
                break;
            default:
                tvType.setText("");
                break;
        }
        // Status codes 1 to 3 set text, colour and right arrow; any other code shows no status.
        switch (item.getStatus()){
            case 1:
                tvState.setText("已提交");
                tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_pink));
                tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.mipmap.ic_customer_arrow_light_right), null);
                break;
            case 2:
                tvState.setText("待回复");
                tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow_FF8000));
                tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.mipmap.ic_customer_arrow_gray_right), null);

                break;
            case 3:
                tvState.setText("已回复");
                tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.green_07D11B));
                tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.mipmap.ic_customer_arrow_green_right), null);

                break;
            default:
                tvState.setText("");
                // Clears an arrow left on a recycled row; the text colour stays from the earlier
                // item, which has no visible effect while the text is empty.
                tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
        }

        // Every 'T' becomes two spaces and every hyphen a slash, so a value shaped
        // yyyy-MM-ddTHH:mm:ss displays as yyyy/MM/dd  HH:mm:ss; getCreateDate must not return null
        // here, or replace throws.
        String date = item.getCreateDate().replace("T", "  ").replace("-", "/");

        tvContext.setText(item.getContent());
        tvTime.setText(date);
    }
}
