/*
 * Binds each Product to an image card with its name, a whole-number price, and an action button
 * whose art depends on whether the current score covers the price. Button clicks go to the
 * listener given at construction. Partial refreshes whose payload is the button's id redraw only
 * the button art. The home guide is posted on one specific row when the origin, the tab position
 * and the guide flag all allow it.
 */
package com.pritania.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.cache.guide.SpGuide;
import com.pritania.common.ScoreManager;
import com.pritania.entity.Product;
import com.pritania.listener.WelfareChildClickListener;
import com.pritania.util.ImageUtils;
import com.pritania.util.guide.home.HomeGuideUtil;

import java.math.BigDecimal;
import java.util.List;

public class WelfareAdapter extends BaseQuickAdapter<Product, BaseViewHolder> implements LoadMoreModule {
    /**
     * Used only to read the guide flag and to host the home guide.
     */
    private FragmentActivity mActivity;
    private WelfareChildClickListener simpleListener;
    //来自哪儿
    private int from;

    /**
     * Sets the tab position that the home guide condition in convert checks. Rows already bound
     * are not rebound by this call.
     */
    public void setTabPos(int tabPos) {
        this.tabPos = tabPos;
    }

    private int tabPos;

    public WelfareAdapter(FragmentActivity activity, int from, WelfareChildClickListener simpleListener) {
        super(R.layout.item_welfare);
        mActivity = activity;
        this.from = from;
        this.simpleListener = simpleListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Product item) {
        ImageView imgContent = helper.getView(R.id.ivProduct);
        TextView tvName = helper.getView(R.id.tvName);
        TextView tvPrice = helper.getView(R.id.tvPrice);
        View btnLayout = helper.getView(R.id.iw_btn);
        // A new listener is set on every bind. It reads the layout position at click time, so it
        // reports where the row sits when it is tapped.
        helper.getView(R.id.iw_btn).setOnClickListener(v -> {
            if (simpleListener != null) {
                simpleListener.onItemChildClick(this, helper.getView(R.id.iw_btn), helper.getLayoutPosition());
            }
        });
        ImageUtils.loadCornersImage(imgContent, item.getImg(), 7);
        tvName.setText(item.getName());
        // Any fraction of the amount is dropped by intValue, so an amount of 99.9 would show as
        // 99.
        tvPrice.setText(String.valueOf(new BigDecimal(item.getAmount()).intValue()));

        // The button shows the get-gold art while the score is below the amount, and the exchange
        // art once the score reaches it.
        if (ScoreManager.getInstance().getScore() < item.getAmount()) {
            btnLayout.setBackgroundResource(R.mipmap.bt_item_get_gold);
        } else {
            btnLayout.setBackgroundResource(R.mipmap.bt_item_exchange);
        }

        //首页引导
        if (from == 2 && tabPos == 0 && helper.getLayoutPosition() == 1 && !SpGuide.isHomeGuideUsed(mActivity)) {
            //等布局完成后再取View的坐标
            tvPrice.post(new Runnable() {
                @Override
                public void run() {
                    // This runs only when the origin is 2, the tab position is 0, the row sits at
                    // layout position 1 and SpGuide reports the home guide unused. The guide is
                    // then anchored on this row's price text and button.
                    HomeGuideUtil.getInstance().showGuide1(mActivity, tvPrice, btnLayout);
                }
            });
        }
    }

    /**
     * Used for partial refreshes. Only the first payload is read, and it must be an Integer. When
     * that payload equals the button's id, only the button art is recomputed from the current
     * score. The rest of the row is left untouched.
     */
    @Override
    protected void convert(BaseViewHolder holder, Product item, @Nullable List<? extends Object> payloads) {
        super.convert(holder, item, payloads);
        if (payloads != null && !payloads.isEmpty()) {
            if ((Integer) payloads.get(0) == R.id.iw_btn) {
                double score = ScoreManager.getInstance().getScore();
                View btnView = holder.getView(R.id.iw_btn);
                if (score < item.getAmount()) {
                    btnView.setBackgroundResource(R.mipmap.bt_item_get_gold);
                } else {
                    btnView.setBackgroundResource(R.mipmap.bt_item_exchange);
                }
            }
        }

    }
}
