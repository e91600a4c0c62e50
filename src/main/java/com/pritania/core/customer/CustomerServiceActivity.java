/*
 * Lets the user send a question to customer service under a chosen topic and lists the questions
 * already sent, ten a page. initLayout wires the topic spinner, the list and the submit button,
 * then loads page 1. getMessages fetches one page and either replaces the list (page 1) or appends
 * to it (later pages), moving mPage only on success. A successful submit clears the input and
 * reloads from page 1 so the new message shows.
 */
package com.pritania.core.customer;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.core.customer.adapter.CustomerMessageAdapter;
import com.pritania.core.customer.entity.CustomerMessageBean;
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
 * Customer service: the user sends a question under one of the six topics the message list
 * names, and sees the questions sent so far with their state, ten a page.
 */
public class CustomerServiceActivity extends BaseActivity {

    /**
     * Spinner order defines the topic code sent: index 0 is code 1, index 5 is code 6.
     */
    private static final String[] TYPES = {"活跃度", "金币", "关于兑换", "好友分享", "关于订单", "发货问题"};

    private final CustomerMessageAdapter mAdapter = new CustomerMessageAdapter();
    /**
     * Last page loaded successfully; load-more asks for the one after it.
     */
    private int mPage = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initLayout() {
        initToolBar("联系客服", null, null);
        Spinner spType = findViewById(R.id.sp_message_type);
        spType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, TYPES));
        EditText etContent = findViewById(R.id.et_message_content);
        RecyclerView rvMessage = findViewById(R.id.rv_message);
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        rvMessage.setAdapter(mAdapter);
        // Because mPage moves only on success, a page that failed is asked for again on the next
        // load-more.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> getMessages(mPage + 1));
        findViewById(R.id.tv_message_submit).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show("请输入问题描述");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                // Position plus one gives the server's topic code: choosing 金币, at position 1,
                // sends "2".
                params.put("type", String.valueOf(spType.getSelectedItemPosition() + 1));
                params.put("content", content);
                MyHttpUtil.postWithToken("customer/addMessage", params).execute(new ClassCallBack<Result<Object>>() {
                    @Override
                    public void onResponse(Result<Object> result, int id) {
                        // The server's message is shown for success and failure alike.
                        ToastUtil.show(result.getResultMsg());
                        if (result.getResultCode() == 1) {
                            etContent.setText("");
                            // Reloading from page 1 resets mPage and the load-more state.
                            getMessages(1);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("阿哦，网络丢失了~");
                    }
                });
            }
        });
        getMessages(1);
    }

    private void getMessages(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        MyHttpUtil.postWithToken("customer/getMessageList", params).execute(new ClassCallBack<Result<CustomerMessageBean>>() {
            @Override
            public void onResponse(Result<CustomerMessageBean> result, int id) {
                if (result.getResultCode() != 1 || result.getResultBody() == null) {
                    ToastUtil.show(result.getResultMsg());
                    // Marks load-more as failed so the list can retry; on page 1 the earlier list
                    // stays as it was.
                    mAdapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                List<CustomerMessageBean.CustomerMessage> list = result.getResultBody().getList();
                // Set only after a good response, so the page counter never runs ahead of the data
                // shown.
                mPage = page;
                if (page == 1) {
                    // Page 1 replaces the data even when the list is empty or null, clearing an
                    // earlier list.
                    mAdapter.setNewInstance(list);
                } else if (!Util.isEmpty(list)) {
                    mAdapter.addData(list);
                }
                // A page shorter than ten ends paging: a second page of 7 items is appended and no
                // third page is asked for; exactly 10 keeps paging open even if the next page
                // turns out empty.
                if (Util.isEmpty(list) || list.size() < 10) {
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("阿哦，网络丢失了~");
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }
}
