/*
 * Binds each raffle-pool product to a row with its image, title, participation counts and an
 * action button. The page passed to the constructor fixes the mode for the whole adapter. Page 0
 * gives a live button wired to the OnItemButtonClickListener and shows three randomly picked
 * participant avatars from the shared image list. Any other page shows a disabled button and zero
 * counts.
 */
package com.pritania.core.raffle_pool.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.config.Constant;
import com.pritania.core.raffle_pool.bean.RafflePoolProductDetailsBean;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.widget.PileLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * desc   : 商品列表
 */
public class RafflePoolProductDetailAdapter extends BaseQuickAdapter<RafflePoolProductDetailsBean.Item, BaseViewHolder> {

    private OnItemButtonClickListener onItemButtonClickListener;
    private int page;
    /**
     * Avatar URLs shared by all rows. The constructor replaces them with its argument, which may
     * be null; convert checks for null before use.
     */
    private List<String> images = new ArrayList<>();

    public RafflePoolProductDetailAdapter(int page, List<String> images) {
        super(R.layout.item_raffle_pool_product_detail);
        this.page = page;
        this.images = images;
    }

    @Override
    protected void convert(BaseViewHolder helper, RafflePoolProductDetailsBean.Item item) {
        ImageView ivImg = helper.getView(R.id.img);
        TextView tvGoodsTitle = helper.getView(R.id.tv_goods_title);
        TextView tvNumPartIn = helper.getView(R.id.tv_num_part_in);
        TextView tvNumPartIn1 = helper.getView(R.id.tv_num_part_in1);
        ImageView ivBtn = helper.getView(R.id.iv_btn);
        PileLayout pileLayout = helper.getView(R.id.pl_photo);
        // Cleared on every bind because rows are recycled; without this, avatars from another
        // product would remain.
        pileLayout.removeAllViews();
            if (page == 0) {
                // drawCount is the count shown as this row's own entries. Any value above 0
                // switches the button to the put-more-ticket image.
                if (item.getDrawCount() > 0) {
                    ivBtn.setImageResource(R.mipmap.ic_raffle_pool_put_more_ticket);
                } else {
                    ivBtn.setImageResource(R.mipmap.ic_raffle_pool_put_ticket);
                }
                ivBtn.setOnClickListener(v -> {
                    // Taps that FastClickUtil reports as fast clicks for this button id are
                    // dropped.
                    if (FastClickUtil.isFastClick(R.id.iv_btn)) {
                        return;
                    }
                    // setOnItemButtonClickListener must be called before the first tap. The
                    // position is read at click time, so it reflects any later inserts or
                    // removals.
                    onItemButtonClickListener.click(helper.getAdapterPosition());
                });
                // Avatars appear only when someone has entered and the image list holds at least
                // one URL, because initPraises picks indices from that list's size.
                if (item.getAllDrawCount() > 0) {
                    if (images != null && images.size() > 0) {
                        initPraises(pileLayout);
                    }
                }
                tvNumPartIn1.setText("共" + item.getAllDrawCount() + "人次参与");
                // Html.fromHtml colours only the count and its unit. For example, a drawCount of 3
                // renders the label followed by 3次 in #FF9494.
                tvNumPartIn.setText(Html.fromHtml("参与次数:" + "<font color=\"#FF9494\">" + item.getDrawCount() + "次" + "</font>"));

            } else {
                // The page is fixed for the whole adapter, so in this mode no row ever gets a
                // click listener, and both counts read 0.
                ivBtn.setImageResource(R.mipmap.ic_raffle_pool_put_ticket_unenable);
                tvNumPartIn1.setText("共" + 0 + "人次参与");
                tvNumPartIn.setText(Html.fromHtml("参与次数:" + "<font color=\"#FF9494\">" + 0 + "次" + "</font>"));
            }
        ImageUtils.loadCornersImage(ivImg, item.getImg_url(), 6);
        tvGoodsTitle.setText(item.getName());
    }

    public interface OnItemButtonClickListener {
        void click(int position);
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener listener) {
        this.onItemButtonClickListener = listener;
    }
    /**
     * Clears the pile and adds three avatars picked at random from images. The same URL can be
     * picked more than once.
     */
    private void initPraises(PileLayout pileLayout) {
        pileLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        Random random = new Random();
        for (int i = 0; i < 3; i++) {
            CircleImageView imageView = (CircleImageView) inflater.inflate(R.layout.item_raffle_pool_praise, pileLayout, false);
            // nextInt(size) gives an index from 0 to size - 1. With 2 URLs, for example, the three
            // avatars are some mix of those two.
            String url = images.get(random.nextInt(images.size()));
            // default avatars are replaced with the local placeholder image
            if (url.equals(Constant.URL_DEFAULT_RANK_HEAD) || url.equals(Constant.URL_DEFAULT_RANK_HEAD2)) {
                Glide.with(getContext()).load(R.mipmap.touxiang).into(imageView);
            } else {
                Glide.with(getContext()).load(url).into(imageView);
            }
            pileLayout.addView(imageView);
            if (i >= 2) {
                break;
            }
        }
    }

}
