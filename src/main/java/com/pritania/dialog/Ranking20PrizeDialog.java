/*
 * Shows a prize product for a ranking session and lets the user pick it or, after watching a
 * rewarded video, swap it for another. The first product shown comes from SpRanking's cache, keyed
 * by sessionNum. Only when nothing is cached does initMainView fetch one, and every fetched
 * product is written back under the same key, so reopening the dialog for that session shows it
 * again. Confirming hands the product to the Listener set through setListener, logs an event and
 * dismisses the dialog. A small banner ad fills the ad container, and onStart stretches the window
 * to screen width with a strong dim.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.ranking.SpRanking;
import com.pritania.entity.HighPriceBean;
import com.pritania.entity.Product;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.RankingModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

/**
 * 排行榜赠送奖品弹框
 */
public class Ranking20PrizeDialog extends DialogFragment {
    /**
     * Key under which SpRanking stores and looks up this session's prize product.
     */
    private String sessionNum;
    /**
     * Product id sent to the high-price lookup; a value of 1, or of 50000 or more, switches to the
     * random product instead.
     */
    private int pid;
    /**
     * Defaults to 1; types 8 and 9 always take the random product, whatever pid is.
     */
    private int type = 1;
    /**
     * Not kept in instance state; until setListener is called it is null, and confirm then only
     * logs and dismisses.
     */
    private Listener listener;
    private TextView tvConfirm;
    private ImageView ivProduct;
    private TextView tvOldPrice;
    private TextView tvName;
    private ImageView ivClose;

    /**
     * Leaves sessionNum null, pid 0 and type 1, so if initMainView is reached it takes the
     * high-price path with pid "0".
     */
    public Ranking20PrizeDialog() {
    }

    public Ranking20PrizeDialog(String sessionNum, int pid, int type) {
        this.sessionNum = sessionNum;
        this.pid = pid;
        this.type = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ranking_20_prize, container, false);

        StatisticsHelper.onEvent(getContext(), "ranking_20_send_skin_dialog_show");
        tvConfirm = view.findViewById(R.id.tv_confirm);
        ivProduct = view.findViewById(R.id.iv_product);
        tvOldPrice = view.findViewById(R.id.tv_old_price);
        tvName = view.findViewById(R.id.tv_name);
        ivClose = view.findViewById(R.id.iv_close);
        TextView tvChange = view.findViewById(R.id.tv_change);
        FrameLayout flAd = view.findViewById(R.id.fl_ad);
        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        // The swap runs only after the rewarded video reports a reward; initMainView then fetches
        // a new product and overwrites the cached one for this session.
        tvChange.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        StatisticsHelper.onEvent(getContext(), "reward_ad_ranking_20_send_skin_dialog_exchange");
                        initMainView();
                    }
                });
            }
        });
        // A cached product is reused as it is, so a session keeps showing the same prize until a
        // rewarded swap replaces it.
        if (SpRanking.getRankingPrizeProduct(sessionNum) != null) {
            Product product = SpRanking.getRankingPrizeProduct(sessionNum);
            ImageUtils.loadCornersImage(ivProduct, product.getImg(), 8);
            tvName.setText(product.getName());
            tvOldPrice.setText("RMB:" + product.getAmount());
            // ORs the strike-through flag into the existing paint flags instead of replacing them,
            // which marks the amount as the original price.
            tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // This listener captures the cached product; on the fetch path, tvConfirm gets no
            // click listener until a product arrives.
            tvConfirm.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View view) {
                    if (listener != null) {
                        listener.onConfirm(product);
                    }
                    StatisticsHelper.onEvent(getContext(), "ranking_20_send_skin_dialog_pick");
                    dismissAllowingStateLoss();
                }
            });
        } else {
            initMainView();
        }

        // The banner is requested after the views are wired, whether the product came from the
        // cache or from a fetch.
        AdManage.getInstance().showBannerAd(getActivity(), flAd, AdManage.BANNER_SMALL_HEIGHT, null);
        return view;
    }

    /**
     * 初始化数据
     */
    private void initMainView() {
        // Chooses the source: type 8 or 9, or pid 1 or at least 50000, gets a random product, and
        // any other pid asks for the high-price product with that id as a string. For example,
        // type 1 with pid 50001 goes random, while pid 300 calls getHighPriceProduct("300").
        if (type == 8 || type == 9) {
            RankingModel.getInstance().getRandomClockInProduct(new CommonCallBack<HighPriceBean>() {
                @Override
                public void onCallBack(HighPriceBean highPriceBean) {
                    // A null result changes nothing: the previous product, its confirm listener
                    // and the cache all stay as they were.
                    if (highPriceBean != null) {
                        // The product is saved before the views are filled, so it persists for the
                        // session even if the dialog is closed at once.
                        SpRanking.saveRankingPrizeProduct(sessionNum, highPriceBean.getProduct());
                        ImageUtils.loadCornersImage(ivProduct, highPriceBean.getProduct().getImg(), 8);
                        tvName.setText(highPriceBean.getProduct().getName());
                        tvOldPrice.setText("RMB:" + highPriceBean.getProduct().getAmount());
                        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        tvConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                if (listener != null) {
                                    listener.onConfirm(highPriceBean.getProduct());
                                }
                                StatisticsHelper.onEvent(getContext(), "ranking_20_send_skin_dialog_pick");
                                dismissAllowingStateLoss();
                            }
                        });
                    }
                }

                // Errors are ignored, so the dialog keeps its previous content; if no product was
                // shown yet, tvConfirm stays without a click listener.
                @Override
                public void onError() {

                }
            });
        } else {
            // Handled the same way as the type 8/9 branch; only the condition that leads here
            // differs.
            if (pid == 1 || pid >= 50000) {
                RankingModel.getInstance().getRandomClockInProduct(new CommonCallBack<HighPriceBean>() {
                    @Override
                    public void onCallBack(HighPriceBean highPriceBean) {
                        if (highPriceBean != null) {
                            SpRanking.saveRankingPrizeProduct(sessionNum, highPriceBean.getProduct());
                            ImageUtils.loadCornersImage(ivProduct, highPriceBean.getProduct().getImg(), 8);
                            tvName.setText(highPriceBean.getProduct().getName());
                            tvOldPrice.setText("RMB:" + highPriceBean.getProduct().getAmount());
                            tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            tvConfirm.setOnClickListener(new OnFastClickListener() {
                                @Override
                                public void onViewClick(View view) {
                                    if (listener != null) {
                                        listener.onConfirm(highPriceBean.getProduct());
                                    }
                                    StatisticsHelper.onEvent(getContext(), "ranking_20_send_skin_dialog_pick");
                                    dismissAllowingStateLoss();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                // pid is sent as a string; this is the only branch whose result depends on pid.
                RankingModel.getInstance().getHighPriceProduct(String.valueOf(pid), new CommonCallBack<HighPriceBean>() {
                    @Override
                    public void onCallBack(HighPriceBean highPriceBean) {
                        if (highPriceBean != null) {
                            SpRanking.saveRankingPrizeProduct(sessionNum, highPriceBean.getProduct());
                            ImageUtils.loadCornersImage(ivProduct, highPriceBean.getProduct().getImg(), 8);
                            tvName.setText(highPriceBean.getProduct().getName());
                            tvOldPrice.setText("RMB:" + highPriceBean.getProduct().getAmount());
                            tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            tvConfirm.setOnClickListener(new OnFastClickListener() {
                                @Override
                                public void onViewClick(View view) {
                                    if (listener != null) {
                                        listener.onConfirm(highPriceBean.getProduct());
                                    }
                                    StatisticsHelper.onEvent(getContext(), "ranking_20_send_skin_dialog_pick");
                                    dismissAllowingStateLoss();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // A dim amount of 0.8 darkens most of the activity behind the centred, full-width window.
        lp.dimAmount = 0.8f;
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }

    /**
     * The listener field is read at click time, so it only needs to be set before the user
     * confirms, not before the view is created.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm(Product product);
    }
}
