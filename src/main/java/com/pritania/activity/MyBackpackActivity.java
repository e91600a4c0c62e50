/*
 * Switches one RecyclerView between two adapters, one for each tab, and fetches that tab's list
 * again from the server every time the tab is shown. launch passes the starting tab. initLayout
 * adds both tabs and the listener, then either loads tab 0 by hand or selects tab 1 and lets the
 * listener load it. On success each response replaces the adapter's whole list; otherwise the
 * server's message, or a fixed network message on failure, is shown in a toast.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.MyBackpackAdapter;
import com.pritania.adapter.OutTimeFragmentAdapter;
import com.pritania.entity.MyBackpackListData;
import com.pritania.entity.OutTimeFragmentListData;
import com.pritania.http.MyHttpUtil;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * The user's backpack: tab 0 lists what the user holds (fragments, tickets, sprint cards, free
 * choices), tab 1 the fragments with their expiry and those already expired.
 */
public class MyBackpackActivity extends BaseActivity {

    private static final String KEY_TAB = "key_tab";

    /**
     * Both adapters live as long as the screen, so a tab shown again displays its previous rows
     * until the new request returns.
     */
    private final MyBackpackAdapter mBackpackAdapter = new MyBackpackAdapter(new ArrayList<>());
    private final OutTimeFragmentAdapter mOutTimeAdapter = new OutTimeFragmentAdapter(new ArrayList<>());
    private RecyclerView rvBackpack;

    public static void launch(Context context, int tab) {
        Intent intent = new Intent(context, MyBackpackActivity.class);
        intent.putExtra(KEY_TAB, tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_backpack;
    }

    @Override
    protected void initLayout() {
        initToolBar("我的背包", null, null);
        rvBackpack = findViewById(R.id.rv_backpack);
        rvBackpack.setLayoutManager(new LinearLayoutManager(this));
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("我的物品"));
        tabLayout.addTab(tabLayout.newTab().setText("碎片有效期"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection, including the one made from initLayout, starts a new request;
                // reselecting the current tab loads nothing.
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Any value other than 1, including a missing extra, opens the first tab; for example 2 or
        // -1 both give tab 0.
        int tab = getIntent().getIntExtra(KEY_TAB, 0) == 1 ? 1 : 0;
        // The first tab added is already selected and the listener was attached after it, so no
        // selection event would load tab 0; it is loaded here directly. Tab 1 is selected instead,
        // and the listener loads it.
        if (tab == 0) {
            showTab(0);
        } else {
            tabLayout.selectTab(tabLayout.getTabAt(1));
        }
    }

    private void showTab(int tab) {
        if (tab == 0) {
            // The adapter is attached before the request, so the list appears at once and is
            // filled when the response comes in.
            rvBackpack.setAdapter(mBackpackAdapter);
            MyHttpUtil.postWithToken("user_exchange/getBackpack", new HashMap<>()).execute(new ClassCallBack<Result<MyBackpackListData>>() {
                @Override
                public void onResponse(Result<MyBackpackListData> result, int id) {
                    // Success needs code 1 and a body; code 1 with no body falls through to the
                    // message branch, and an empty message shows nothing.
                    if (result.getResultCode() == 1 && result.getResultBody() != null) {
                        mBackpackAdapter.setNewInstance(result.getResultBody().getList());
                    } else if (!TextUtils.isEmpty(result.getResultMsg())) {
                        ToastUtil.show(result.getResultMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtil.show("阿哦，网络丢失了~");
                }
            });
        } else {
            rvBackpack.setAdapter(mOutTimeAdapter);
            MyHttpUtil.postWithToken("user_exchange/getOutTimeFragmentList", new HashMap<>()).execute(new ClassCallBack<Result<OutTimeFragmentListData>>() {
                @Override
                public void onResponse(Result<OutTimeFragmentListData> result, int id) {
                    if (result.getResultCode() == 1 && result.getResultBody() != null) {
                        // Same rule as tab 0, but the rows go into the expiry adapter.
                        mOutTimeAdapter.setNewInstance(result.getResultBody().getList());
                    } else if (!TextUtils.isEmpty(result.getResultMsg())) {
                        ToastUtil.show(result.getResultMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtil.show("阿哦，网络丢失了~");
                }
            });
        }
    }
}
