/*
 * Claim screen for the sign-in ticket. initLayout fills the ticket's name and image and builds a
 * picker over QQ, WeChat and Alipay that sets mType. Confirm requires an account and calls
 * SignInModel.toRanking with the id extra, the type, the account and doTask 3. On success it marks
 * the sign-in ticket as taken, posts the refresh and exchange events, and closes.
 */
package com.pritania.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.common.SignInManager;
import com.pritania.entity.ExchangeBean;
import com.pritania.event.ExchangeEvent;
import com.pritania.event.RefreshSignInEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.SignInModel;
import com.pritania.plugs.CommonCallBack;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.Arrays;
import java.util.List;

/**
 * Claims the ticket won by signing in (product id 0 = the ticket) to an account on QQ, WeChat or
 * Alipay, which starts the ticket's queue with the reward right (doTask 3).
 */
public class FragmentExchangeInfoActivity extends BaseActivity {

    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";

    /**
     * The list order fixes the platform types: index 0, 1 and 2 become mType 1, 2 and 3.
     */
    private final List<String> mPlatforms = Arrays.asList("QQ", "微信", "支付宝");
    private OptionsPickerView<String> pvOptions;
    /**
     * This starts at 1 (QQ) to match the platform text set first in initLayout.
     */
    private int mType = 1;

    public static void launch(FragmentActivity activity, int id, String name) {
        Intent intent = new Intent(activity, FragmentExchangeInfoActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_NAME, name);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_fragment_exchange_info_update;
    }

    @Override
    protected void initLayout() {
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText("填写兑换信息");
        ((TextView) findViewById(R.id.tv_info_goods_name)).setText(getIntent().getStringExtra(KEY_NAME));
        ((ImageView) findViewById(R.id.iv_info_goods_icon)).setImageResource(R.mipmap.ticket);
        findViewById(R.id.tv_info_order_num).setVisibility(View.GONE);
        TextView tvPlatform = findViewById(R.id.tv_exchange_info_platform);
        tvPlatform.setText(mPlatforms.get(0));
        // The select listener turns the picked index into a type: choosing 微信 gives options1 = 1
        // and mType = 2.
        pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            tvPlatform.setText(mPlatforms.get(options1));
            mType = options1 + 1;
        }).setLayoutRes(R.layout.pickerview_custom_options, v -> {
            v.findViewById(R.id.iv_finish).setOnClickListener(v1 -> pvOptions.dismiss());
            v.findViewById(R.id.tv_confirm).setOnClickListener(v1 -> {
                pvOptions.returnData();
                pvOptions.dismiss();
            });
        }).isDialog(false).setOutSideCancelable(false).build();
        pvOptions.setPicker(mPlatforms);
        findViewById(R.id.cl_info_platform).setOnClickListener(v -> pvOptions.show());
        findViewById(R.id.tv_exchange_info_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                exchange();
            }
        });
    }

    private void exchange() {
        String account = ((EditText) findViewById(R.id.et_exchange_info_user_account)).getText().toString().trim();
        // An account that is empty after trimming is refused, and no request is made.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show("请输入账号信息");
            return;
        }
        // The id defaults to 0 when the extra is missing. An empty string is sent after the
        // account, and 3 is the doTask value.
        SignInModel.getInstance().toRanking(this, String.valueOf(getIntent().getIntExtra(KEY_ID, 0)), String.valueOf(mType),
                account, "", 3, new CommonCallBack<ExchangeBean>() {
                    @Override
                    public void onCallBack(ExchangeBean bean) {
                        ToastUtil.show("兑换成功");
                        // The ticket is claimed: a sign-in dialog left open behind redraws for it.
                        SignInManager.getInstance().setStatusReceive6Days(2);
                        // RefreshSignInEvent lets the sign-in views redraw; ExchangeEvent tells
                        // other listeners that a claim was made.
                        EventBusHelper.post(new RefreshSignInEvent());
                        EventBusHelper.post(new ExchangeEvent());
                        finish();
                    }

                    @Override
                    public void onError() {
                    }
                });
    }
}
