/*
 * Searches products by keyword and lists the matches. A tap on the search button trims the field
 * and shows a toast if it is empty; otherwise it posts the keyword to app/searchProduct. The
 * returned list replaces mAdapter's data, and a tapped row opens through
 * WelfareChoiceFragment.open.
 */
package com.pritania.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.config.Constant;
import com.pritania.entity.Product;
import com.pritania.fragment.WelfareChoiceFragment;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.Util;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Searches the welfare products by name and lists the matches with their price in coins; a match
 * opens as it does on the home list.
 */
public class SearchActivity extends BaseActivity {

    /**
     * Built once as a field and filled only by search, which replaces all its rows on each
     * response; rows use the platform's two-line item layout.
     */
    private final BaseQuickAdapter<Product, BaseViewHolder> mAdapter =
            new BaseQuickAdapter<Product, BaseViewHolder>(android.R.layout.simple_list_item_2) {
                @Override
                protected void convert(BaseViewHolder helper, Product item) {
                    helper.setText(android.R.id.text1, item.getName());
                    // The second line is the amount followed by the coin suffix, so an amount of
                    // 500 shows as 500 and then that suffix.
                    helper.setText(android.R.id.text2, item.getAmount() + "金币");
                }
            };

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initLayout() {
        initToolBar("搜索", null, null);
        EditText etSearch = findViewById(R.id.et_search);
        RecyclerView rvSearch = findViewById(R.id.rv_search);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(mAdapter);
        // The product is looked up by position when the row is tapped, so it always comes from the
        // latest search result.
        mAdapter.setOnItemClickListener((adapter, view, position) -> WelfareChoiceFragment.open(this, mAdapter.getItem(position)));
        findViewById(R.id.tv_search).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Trimming makes a field of only spaces count as empty, so it shows the prompt
                // toast instead of sending a blank search.
                String keyword = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtil.show("请输入要搜索的" + Constant.PRODUCT_NAME);
                    return;
                }
                search(keyword);
            }
        });
    }

    private void search(String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        MyHttpUtil.post("app/searchProduct", params).execute(new ClassCallBack<Result<ProductList>>() {
            @Override
            public void onResponse(Result<ProductList> result, int id) {
                // A null body is treated like an empty list; setNewInstance runs first, so old
                // matches are cleared before the not-found toast appears.
                List<Product> list = result.getResultBody() == null ? null : result.getResultBody().list;
                mAdapter.setNewInstance(list);
                if (Util.isEmpty(list)) {
                    ToastUtil.show("没有找到相关" + Constant.PRODUCT_NAME);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the adapter is left alone, so the previous results stay on
                // screen.
                ToastUtil.show("阿哦，网络丢失了~");
            }
        });
    }

    /** Body of app/searchProduct. */
    static class ProductList {
        /**
         * Filled from the response body; search handles a null list as no matches.
         */
        List<Product> list;
    }
}
