/*
 * Claims a won skin for the user's game account. start passes the exchange status, the product and
 * an optional session number as extras, and initLayout shows the product. On confirm, exchange
 * requires a server area and a role name, reads the two radio groups and works out a type code and
 * game label. It then calls ExchangeModel.exchangeNewUserWelfare. On success it stores the
 * server's new coin total, marks the ranking session, sign-in or one-line state according to the
 * status, posts ExchangeEvent and closes.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.cache.ranking.SpRanking;
import com.pritania.cache.user.UserInfo;
import com.pritania.common.SignInManager;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.Product;
import com.pritania.event.ExchangeEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.event.base.EventBusHelper;

/**
 * Claims a game skin won as a reward (exchangeStatus as ExchangeInfoActivity) to the user's game
 * account: login type, system, server and role, which starts the skin's queue.
 */
public class SkinExchangeInfoActivity extends BaseActivity {

    /**
     * These three keys are written by start and read back in initLayout and exchange.
     */
    public static final String KEY_STATUS = "key_status";
    public static final String KEY_PRODUCT = "key_product";
    public static final String KEY_SESSION_NUM = "key_session_num";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the caller pass a context that is not an Activity. sessionNum
     * may be null.
     */
    public static void start(Context context, int exchangeStatus, Product product, String sessionNum) {
        Intent intent = new Intent(context, SkinExchangeInfoActivity.class);
        intent.putExtra(KEY_STATUS, exchangeStatus);
        intent.putExtra(KEY_PRODUCT, product);
        intent.putExtra(KEY_SESSION_NUM, sessionNum);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_skin_exchange_info;
    }

    @Override
    protected void initLayout() {
        // start must have put the product extra; every later step reads its name, image, type and
        // pid.
        Product product = (Product) getIntent().getSerializableExtra(KEY_PRODUCT);
        initToolBar("填写游戏信息", null, null);
        ((TextView) findViewById(R.id.tv_goods_name)).setText(product.getName());
        ImageUtils.loadCornersImage(findViewById(R.id.iv_goods), product.getImg(), 8);
        findViewById(R.id.tv_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The fields are read only when the user taps, not when the screen opens.
                exchange(product);
            }
        });
    }

    /**
     * Returns the label of the checked button in the group, and that label is sent to the server
     * as it is.
     */
    private String checked(int groupId) {
        RadioGroup group = findViewById(groupId);
        return ((RadioButton) findViewById(group.getCheckedRadioButtonId())).getText().toString();
    }

    private void exchange(Product product) {
        String serviceArea = ((EditText) findViewById(R.id.et_service_area)).getText().toString().trim();
        String gameId = ((EditText) findViewById(R.id.et_game_id)).getText().toString().trim();
        if (TextUtils.isEmpty(serviceArea) || TextUtils.isEmpty(gameId)) {
            ToastUtil.show("请填写区服和角色名");
            return;
        }
        // Types 8 and 9 are the two games; other skins count as type 1 (with a typeId) or 4.
        int type = product.getType() == 8 || product.getType() == 9 ? product.getType() : product.getTypeId() != 0 ? 1 : 4;
        // Type 9 and type 8 each send a fixed game title; any other type sends the product's own
        // name. Example: type 8 gives type 8 and a fixed title; type 3 with typeId 5 gives type 1
        // and the product name; with typeId 0 it gives type 4.
        String gameType = product.getType() == 9 ? "和平精英" : product.getType() == 8 ? "王者荣耀" : product.getName();
        // A missing session number is sent as an empty string, and then no ranking prize is
        // recorded.
        String sessionNum = getIntent().getStringExtra(KEY_SESSION_NUM);
        // The status extra defaults to 0 when it is absent, and it is read again from the intent
        // in the success branch.
        ExchangeModel.getInstance().exchangeNewUserWelfare(this, product.getPid(), getIntent().getIntExtra(KEY_STATUS, 0),
                gameType, checked(R.id.rg_login_type), checked(R.id.rg_platform), serviceArea, gameId,
                sessionNum == null ? "" : sessionNum, type, new CommonCallBack<ExchangeBean>() {
                    @Override
                    public void onCallBack(ExchangeBean bean) {
                        ToastUtil.show("兑换成功");
                        // The cached balance takes the total the server returns rather than a
                        // value computed on the device; updateScore then updates the shown coins.
                        SpScore.saveScore(bean.getIntegral());
                        MyApplication.updateScore();
                        if (!TextUtils.isEmpty(sessionNum)) {
                            SpRanking.setPrize(sessionNum);
                        }
                        if (getIntent().getIntExtra(KEY_STATUS, 0) == 3) { // the sign-in's day-7 choice is taken
                            SignInManager.getInstance().setStatusReceive7Days(2);
                        }
                        if (getIntent().getIntExtra(KEY_STATUS, 0) == 7) { // the one-line game's reward is taken: the game starts over
                            UserInfo.clearOneLine();
                        }
                        // The event is posted before finish so that listening screens refresh
                        // while this one closes.
                        EventBusHelper.post(new ExchangeEvent());
                        finish();
                    }

                    // On failure the screen stays open with its input intact, so the user can tap
                    // confirm again.
                    @Override
                    public void onError() {
                    }
                });
    }
}
