/*
 * Order-detail screen for one order, with the id passed by launch. initLayout loads the order
 * through RankingModel and fills the goods, the order number, the account and the platform.
 * Confirm maps the checked radio button back to a platform type and sends it with the account
 * through updateFragmentOrder. On "success" it posts onDrawOrderInfoConfirmOrder and closes.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.config.Constant;
import com.pritania.entity.FragmentOrderBean;
import com.pritania.event.EventBusObject;
import com.pritania.model.RankingModel;
import com.pritania.plugs.NormalCallBack;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.event.base.EventBusHelper;

/**
 * 订单详情: the order won by collecting the fragments of a queue. The user gives the account the
 * prize goes to and confirms the order.
 */
public class DrawOrderInfoActivity extends BaseActivity {
    /**
     * The order matters: index i is platform type i + 1, and both the loading code and the confirm
     * code rely on this.
     */
    private static final int[] PLATFORM_IDS = {R.id.rb_draw_order_qq, R.id.rb_draw_order_wx, R.id.rb_draw_order_alipay};

    private ImageView ivGoods;
    private TextView tvName;
    private TextView tvOrderNum;
    private RadioGroup rgPlatform;
    private EditText etAccount;
    private int mId;

    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, DrawOrderInfoActivity.class);
        intent.putExtra("id", id);
        // NEW_TASK lets callers start this screen from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_draw_order_info;
    }

    @Override
    protected void initLayout() {
        // Without an extra, the id is 0.
        mId = getIntent().getIntExtra("id", 0);
        initToolBar("订单详情", "", null);
        ivGoods = findViewById(R.id.iv_draw_order_goods);
        tvName = findViewById(R.id.tv_draw_order_name);
        tvOrderNum = findViewById(R.id.tv_draw_order_num);
        rgPlatform = findViewById(R.id.rg_draw_order_platform);
        etAccount = findViewById(R.id.et_draw_order_account);
        findViewById(R.id.tv_draw_order_confirm).setOnClickListener(this);
        getFragmentOrder();
    }

    private void getFragmentOrder() {
        RankingModel.getInstance().getFragmentOrder(mActivity, mId, bean -> {
            tvOrderNum.setText("兑换订单号：" + (TextUtils.isEmpty(bean.getNum()) ? "" : bean.getNum()));
            // pid 1 is the ticket, which uses the bundled image and the fixed ticket name instead
            // of server data.
            if (bean.getPid() == 1) {
                ivGoods.setImageResource(R.mipmap.ticket);
                tvName.setText(Constant.TICKET_NAME);
            } else {
                ImageUtils.loadCornersImage(ivGoods, bean.getImg(), 8);
                tvName.setText(bean.getName());
            }
            etAccount.setText(TextUtils.isEmpty(bean.getAccount()) ? "" : bean.getAccount());
            // Platforms are 1 QQ, 2 WeChat, 3 Alipay; an order without one starts on QQ.
            int type = bean.getType() >= 1 && bean.getType() <= 3 ? bean.getType() : 1;
            // For example, a type of 2 checks PLATFORM_IDS[1], the WeChat button; a type of 0 or 5
            // falls back to 1 and checks QQ.
            rgPlatform.check(PLATFORM_IDS[type - 1]);
        });
    }

    @Override
    public void onClick(View v) {
        // A tap repeated too soon on the same view id is dropped, which stops a double submit.
        if (FastClickUtil.isFastClick(v.getId())) {
            return;
        }
        if (v.getId() == R.id.tv_draw_order_confirm) {
            confirmOrder();
        }
    }

    private void confirmOrder() {
        String account = etAccount.getText().toString().trim();
        // The account is trimmed, so an input of only spaces counts as empty.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show("请输入账号信息");
            return;
        }
        int type = 1;
        // The checked button id is matched against PLATFORM_IDS; if none matches, type stays 1
        // (QQ).
        for (int i = 0; i < PLATFORM_IDS.length; i++) {
            if (PLATFORM_IDS[i] == rgPlatform.getCheckedRadioButtonId()) {
                type = i + 1;
            }
        }
        RankingModel.getInstance().updateFragmentOrder(mActivity, mId, String.valueOf(type), account, true, true, new NormalCallBack() {
            @Override
            public void onCallBack(String result) {
                // Only the result "success" closes the page. Other results and errors leave the
                // user on it to try again.
                if ("success".equals(result)) {
                    EventBusHelper.post(new EventBusObject.onDrawOrderInfoConfirmOrder());
                    finish();
                }
            }

            @Override
            public void onError() {
            }
        });
    }
}
