/*
 * Claim screen for a reward product. initLayout reads the status, the product and the session
 * number from the intent, loads the default address, and wires the address row and the confirm
 * button. The shared mAddressCallBack fills the address views and mAddressId, both on the first
 * load and when a ChangeAddressEvent asks for another address by id. exchange posts the claim with
 * the user token. On result code 1 it updates the stored score and the per-status records, posts
 * ExchangeEvent and closes.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.cache.ranking.SpRanking;
import com.pritania.cache.user.UserInfo;
import com.pritania.common.SignInManager;
import com.pritania.core.address.MyAddressActivity;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.Product;
import com.pritania.entity.UserAddressBean;
import com.pritania.event.ChangeAddressEvent;
import com.pritania.event.ExchangeEvent;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.RankingModel;
import com.pritania.plugs.DefaultAddressCallBack;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Claims a product won as a reward (exchangeStatus: 3 sign-in day 7, 6 twenty floors of a
 * session, 7 the one-line game, 8 ten clock-in days) to a delivery address, which starts the
 * product's queue. The session number, when given, records the session's prize as taken.
 */
public class ExchangeInfoActivity extends BaseActivity {

    public static final String KEY_STATUS = "key_status";
    public static final String KEY_PRODUCT = "key_product";
    public static final String KEY_SESSION_NUM = "key_session_num";

    private Product mProduct;
    /**
     * This is sent to the server as doTask and picks the extra bookkeeping after a successful
     * claim.
     */
    private int mExchangeStatus;
    private String mSessionNum;
    /**
     * 0 means no address is loaded, and exchange refuses to send while it is 0.
     */
    private int mAddressId;
    private TextView tvAddress, tvTel, tvNoData;

    public static void start(Context context, int exchangeStatus, Product product, String sessionNum) {
        Intent intent = new Intent(context, ExchangeInfoActivity.class);
        intent.putExtra(KEY_STATUS, exchangeStatus);
        intent.putExtra(KEY_PRODUCT, product);
        intent.putExtra(KEY_SESSION_NUM, sessionNum);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_exchange_info_update;
    }

    @Override
    protected void initLayout() {
        // Registration here is paired with unregister in onDestroy, so address events reach only a
        // live screen.
        EventBusHelper.register(this);
        mExchangeStatus = getIntent().getIntExtra(KEY_STATUS, 0);
        // The product extra is required, because the next lines read its name and image directly.
        mProduct = (Product) getIntent().getSerializableExtra(KEY_PRODUCT);
        mSessionNum = getIntent().getStringExtra(KEY_SESSION_NUM);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText("填写兑换信息");
        ((TextView) findViewById(R.id.tv_info_goods_name)).setText(mProduct.getName());
        ImageUtils.loadCornersImage(findViewById(R.id.iv_good), mProduct.getImg(), 8);
        findViewById(R.id.tv_info_order_num).setVisibility(View.GONE);
        tvAddress = findViewById(R.id.tv_info_location_str);
        tvTel = findViewById(R.id.tv_info_location_tel);
        tvNoData = findViewById(R.id.tv_info_location_no_data);
        // true is passed to the address screen; the chosen address comes back through
        // onChangeAddressEvent.
        findViewById(R.id.rl_info_location).setOnClickListener(v -> MyAddressActivity.start(this, true));
        TextView tvConfirm = findViewById(R.id.aeiu_exchange_info_confirm);
        tvConfirm.setText("确认兑换");
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                exchange();
            }
        });
        // The first fill uses the user's default address; later changes replace it.
        RankingModel.getInstance().getUserDefaultAddress(this, mAddressCallBack);
    }

    /**
     * This one callback serves both the default lookup and the lookup by id, so whichever reply
     * comes last decides the address used.
     */
    private final DefaultAddressCallBack mAddressCallBack = new DefaultAddressCallBack() {
        @Override
        public void onCallBack(UserAddressBean bean) {
            UserAddressBean.UserAddress address = bean.getUserAddress();
            // With no address, the id goes back to 0, the "no data" hint shows, and the address
            // and phone lines are hidden.
            mAddressId = address == null ? 0 : address.getId();
            tvNoData.setVisibility(address == null ? View.VISIBLE : View.GONE);
            tvAddress.setVisibility(address == null ? View.GONE : View.VISIBLE);
            tvTel.setVisibility(address == null ? View.GONE : View.VISIBLE);
            if (address != null) {
                tvAddress.setText(address.getAddress());
                tvTel.setText(address.getName() + " " + address.getTelephone());
            }
        }

        @Override
        public void onError() {
        }
    };

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, before the lookup starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeAddressEvent(ChangeAddressEvent event) {
        RankingModel.getInstance().getUserAddressById(this, String.valueOf(event.getId()), mAddressCallBack);
    }

    private void exchange() {
        if (mAddressId == 0) {
            ToastUtil.show("请先添加收货地址");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(mProduct.getPid()));
        params.put("doTask", String.valueOf(mExchangeStatus));
        params.put("type", String.valueOf(mProduct.getType()));
        // Without a session number, an empty "num" is sent.
        params.put("num", mSessionNum == null ? "" : mSessionNum);
        // The remarks come from the account field, trimmed, and may be empty.
        params.put("remarks", ((EditText) findViewById(R.id.et_exchange_info_user_account)).getText().toString().trim());
        params.put("addressId", String.valueOf(mAddressId));
        MyHttpUtil.postWithToken("user_exchange/toNewQueueWelfareExchange", params).execute(new ClassCallBack<Result<ExchangeBean>>() {
            @Override
            public void onResponse(Result<ExchangeBean> result, int id) {
                // The server message is toasted whether the claim succeeded or failed.
                ToastUtil.show(result.getResultMsg());
                if (result.getResultCode() == 1 && result.getResultBody() != null) {
                    // The returned integral becomes the stored score, and every registered score
                    // label is redrawn.
                    SpScore.saveScore(result.getResultBody().getIntegral());
                    MyApplication.updateScore();
                    if (!TextUtils.isEmpty(mSessionNum)) {
                        // The session's prize is recorded only when a session number was given.
                        SpRanking.setPrize(mSessionNum);
                    }
                    if (mExchangeStatus == 3) { // the sign-in's day-7 choice is taken
                        SignInManager.getInstance().setStatusReceive7Days(2);
                    }
                    if (mExchangeStatus == 7) { // the one-line game's reward is taken: the game starts over
                        UserInfo.clearOneLine();
                    }
                    // The event is posted before finish, so its subscribers learn of the claim
                    // while this screen closes.
                    EventBusHelper.post(new ExchangeEvent());
                    finish();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("阿哦，网络丢失了~");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy ends event delivery before the view binding is
        // released.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }
}
