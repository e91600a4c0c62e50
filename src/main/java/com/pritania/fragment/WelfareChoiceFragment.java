/*
 * Lists one welfare type's products in a two-column grid, loaded from app/getProductByType with
 * the type id in the arguments. The from argument, read on each use, picks the mode. In the prize
 * picker a tap marks a single product as checked, keeps it for getProd and recolours the rows. On
 * the home tab a tap goes to the static open, which the search results also use. A successful
 * home-tab load posts HideFirstWelfareSkeletonEvent so the home screen can hide its skeleton.
 */
package com.pritania.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.activity.ExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.adapter.WelfareAdapter;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.login.LoginActivity;
import com.pritania.decoration.WelfareDecoration;
import com.pritania.entity.Product;
import com.pritania.event.HideFirstWelfareSkeletonEvent;
import com.pritania.http.MyHttpUtil;
import com.pritania.model.ScoreModel;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The products of one welfare type. On the home tab (FROM_INDEX) a row's button earns coins when
 * they fall short of the price and otherwise starts the exchange; in the prize picker
 * (FROM_CHOICE) it picks the product, which getProd returns.
 */
public class WelfareChoiceFragment extends BaseFragment {
    /**
     * Picker mode: taps select a product instead of exchanging it.
     */
    public static final int FROM_CHOICE = 1;
    /**
     * Home-tab mode: taps go through open, and a loaded list posts the skeleton event.
     */
    public static final int FROM_INDEX = 2;
    /** The exchange status an exchange for coins from the home list starts with. */
    private static final int EXCHANGE_STATUS_COIN = 1;
    private static final String KEY_TYPE_ID = "type_id";
    private static final String KEY_INDEX = "index";
    private static final String KEY_FROM = "from";

    private RecyclerView mRecyclerView;
    private WelfareAdapter mAdapter;
    /**
     * The picked product; null until a row is tapped in picker mode, and never set on the home
     * tab.
     */
    private Product mProd;

    /** Body of app/getProductByType. */
    static class ProductList {
        private List<Product> list;
    }

    /**
     * Without a mode the fragment is a picker, so home-tab callers must pass FROM_INDEX
     * explicitly.
     */
    public static WelfareChoiceFragment newInstance(String typeId, int index) {
        return newInstance(typeId, index, FROM_CHOICE);
    }

    public static WelfareChoiceFragment newInstance(String typeId, int index, int from) {
        Bundle args = new Bundle();
        args.putString(KEY_TYPE_ID, typeId);
        args.putInt(KEY_INDEX, index);
        args.putInt(KEY_FROM, from);
        WelfareChoiceFragment fragment = new WelfareChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public Product getProd() {
        return mProd;
    }

    private int from() {
        return requireArguments().getInt(KEY_FROM);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_welfare_choice;
    }

    @Override
    protected void initLayout() {
        mRecyclerView = requireView().findViewById(R.id.rv_welfare);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.addItemDecoration(new WelfareDecoration());
        mAdapter = new WelfareAdapter(requireActivity(), from(), this::onItemChildClick);
        mAdapter.setTabPos(requireArguments().getInt(KEY_INDEX));
        mRecyclerView.setAdapter(mAdapter);
        if (from() == FROM_CHOICE) {
            // Rows are recycled, so each row is recoloured when it attaches; otherwise a reused
            // row could keep the checked colour of another product.
            mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    showChecked(view);
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                }
            });
        }
        loadProducts();
    }

    private void loadProducts() {
        Map<String, String> params = new HashMap<>();
        params.put("typeId", requireArguments().getString(KEY_TYPE_ID));
        MyHttpUtil.post("app/getProductByType", params).execute(new ClassCallBack<Result<ProductList>>() {
            @Override
            public void onResponse(Result<ProductList> response, int id) {
                // mAdapter is null after onDestroyView, so an answer arriving after the views are
                // gone is dropped; errors are ignored and leave the grid empty.
                if (mAdapter == null || response == null || response.getResultCode() != 1 || response.getResultBody() == null) {
                    return;
                }
                mAdapter.setList(response.getResultBody().list);
                if (from() == FROM_INDEX) {
                    EventBusHelper.post(new HideFirstWelfareSkeletonEvent());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    private void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Product product = mAdapter.getItem(position);
        if (from() == FROM_CHOICE) {
            // Compares by identity, so exactly one item ends up checked even if two products are
            // equal by value.
            for (Product item : mAdapter.getData()) {
                item.setChecked(item == product);
            }
            mProd = product;
            // Only rows currently on screen are recoloured here; the others are recoloured by the
            // attach listener when they come into view.
            for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                showChecked(mRecyclerView.getChildAt(i));
            }
        } else {
            open((BaseActivity) requireActivity(), product);
        }
    }

    /**
     * The home list's rule for a product (the search results follow it too): a guest logs in first;
     * coins short of the price offer a video for coins, enough coins start the exchange.
     */
    public static void open(BaseActivity activity, Product product) {
        // A guest is sent to log in with a callback that calls open again with the same product.
        if (!SpUser.checkLogin()) {
            LoginActivity.start(activity, () -> open(activity, product));
        } else if (ScoreManager.getInstance().getScore() < product.getAmount()) {
            if (AdConfig.OPEN_AD) {
                DialogUtil.showGetScoreDialog(activity, "观看广告获取金币兑换福利", ScoreModel.ID_ADD_SCORE_4, product.getName());
            }
        } else {
            StatisticsHelper.onEvent(activity, "exchange_goods", product.getName());
            // Skin builds go to the skin exchange screen and others to the normal one, both
            // starting with status 1 and an empty last argument.
            if (Constant.IS_SKIN) {
                SkinExchangeInfoActivity.start(activity, EXCHANGE_STATUS_COIN, product, "");
            } else {
                ExchangeInfoActivity.start(activity, EXCHANGE_STATUS_COIN, product, "");
            }
        }
    }

    private void showChecked(View row) {
        int position = mRecyclerView.getChildAdapterPosition(row);
        // A row no longer tied to an adapter position gets the white background.
        Product item = position == RecyclerView.NO_POSITION ? null : mAdapter.getItemOrNull(position);
        row.setBackgroundResource(item != null && item.isChecked() ? R.color.welfare_checked : R.color.white);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coins may have changed elsewhere: redraw the rows' buttons only.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            // The payload R.id.iw_btn asks the adapter for a partial rebind, so only the button,
            // which depends on the coins, is redrawn rather than the whole row.
            mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), R.id.iw_btn);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the views so that a late loadProducts answer finds null and stops, and
        // onResume skips the redraw.
        mAdapter = null;
    }
}
