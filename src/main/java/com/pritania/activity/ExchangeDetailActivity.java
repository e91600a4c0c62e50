/*
 * A list of users' exchanges. initLayout attaches a BaseQuickAdapter that uses the platform
 * two-line row, then posts user_exchange/getExchangeDetail. It puts the returned list into the
 * adapter and sets an empty-state text. A failed result or a network error only shows a toast, and
 * the list stays blank.
 */
package com.pritania.activity;

import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.http.MyHttpUtil;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * The users' successful exchanges (what the win marquees announce), newest first.
 */
public class ExchangeDetailActivity extends BaseActivity {

    private final BaseQuickAdapter<Item, BaseViewHolder> mAdapter =
            new BaseQuickAdapter<Item, BaseViewHolder>(android.R.layout.simple_list_item_2) {
                @Override
                protected void convert(BaseViewHolder helper, Item item) {
                    // For a name "A" and a productName "B", line one reads "恭喜用户A成功兑换 B".
                    helper.setText(android.R.id.text1, String.format("恭喜用户%s成功兑换 %s", item.name, item.productName));
                    helper.setText(android.R.id.text2, "场次:" + item.num);
                }
            };

    @Override
    protected int getLayout() {
        return R.layout.activity_exchange_detail;
    }

    @Override
    protected void initLayout() {
        // A null right text leaves the title's right entry hidden, so the null callback is never
        // used.
        initToolBar("兑换详情", null, null);
        RecyclerView rvExchange = findViewById(R.id.rv_exchange_detail);
        rvExchange.setLayoutManager(new LinearLayoutManager(this));
        rvExchange.setAdapter(mAdapter);
        // This request is sent without the user token and with no parameters.
        MyHttpUtil.post("user_exchange/getExchangeDetail", new HashMap<>()).execute(new ClassCallBack<Result<ItemList>>() {
            @Override
            public void onResponse(Result<ItemList> result, int id) {
                // A result code other than 1, or an empty body, shows the server message and loads
                // nothing.
                if (result.getResultCode() != 1 || result.getResultBody() == null) {
                    ToastUtil.show(result.getResultMsg());
                    return;
                }
                mAdapter.setNewInstance(result.getResultBody().list);
                TextView empty = new TextView(ExchangeDetailActivity.this);
                empty.setGravity(Gravity.CENTER);
                empty.setText("暂无兑换记录");
                // The empty view is set only after a good reply, so a failed load shows no "no
                // records" text.
                mAdapter.setEmptyView(empty);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("阿哦，网络丢失了~");
            }
        });
    }

    /** Body of user_exchange/getExchangeDetail. */
    static class ItemList {
        /**
         * These fields are never assigned in this code; they arrive filled in from the parsed
         * response body.
         */
        List<Item> list;
    }

    static class Item {
        String name, productName, num;
    }
}
