/*
 * Loads one skin order by the id from the intent, fills the form from it, and on confirm sends the
 * edited fields back to the server. The radio groups are matched to the order by the buttons'
 * visible text, and the same text is read back when saving. Saving first checks that both text
 * fields are filled, then either calls update directly or waits for a reward, depending on
 * AdConfig.OPEN_AD. A successful update closes the screen.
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
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.entity.SkinOrderBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.model.RankingModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;

/**
 * Edits a skin order's game account, opened from the ranking screen's edit entrance in the skin
 * variant: the login type, system, server and role SkinExchangeInfoActivity collects, prefilled
 * from the order. The order id arrives in KEY_ID.
 */
public class ModifySkinOrderInfoActivity extends BaseActivity {

    public static final String KEY_ID = "key_id";

    /**
     * Order id from KEY_ID, or 0 when the extra is absent; it is sent unchanged in both the load
     * and the update requests.
     */
    private int mId;

    public static void start(Context from, int id) {
        Intent intent = new Intent(from, ModifySkinOrderInfoActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_modify_skin_order_info;
    }

    @Override
    protected void initLayout() {
        initToolBar("修改订单", null, null);
        mId = getIntent().getIntExtra(KEY_ID, 0);
        // The confirm button is the only way into save.
        findViewById(R.id.tv_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                save();
            }
        });
        ExchangeModel.getInstance().getSkinOrderData(this, mId, new CommonCallBack<SkinOrderBean>() {
            @Override
            public void onCallBack(SkinOrderBean bean) {
                // A null order, like a load error, leaves the form as the layout drew it.
                if (bean == null) {
                    return;
                }
                ImageUtils.loadCornersImage(findViewById(R.id.iv_good), bean.getImg(), 8);
                setText(R.id.tv_info_goods_name, bean.getName());
                // value turns null into an empty string: a null order number shows 兑换订单号： rather
                // than 兑换订单号：null.
                setText(R.id.tv_info_order_num, "兑换订单号：" + value(bean.getNum()));
                setText(R.id.tv_game_type, "游戏：" + value(bean.getGameType()));
                // The stored login type and platform are matched against button labels; a value
                // that matches no label leaves the group as it was.
                check(R.id.rg_login_type, bean.getLoginType());
                check(R.id.rg_platform, bean.getPlatform());
                setText(R.id.et_service_area, value(bean.getServiceArea()));
                setText(R.id.et_game_id, value(bean.getGameId()));
            }

            @Override
            public void onError() {

            }
        });
    }

    /** Saved only after a rewarded video when ads are on, as the other order editors save. */
    private void save() {
        // Both fields are trimmed, so input made only of spaces counts as empty and is rejected
        // below.
        String serviceArea = ((EditText) findViewById(R.id.et_service_area)).getText().toString().trim();
        String gameId = ((EditText) findViewById(R.id.et_game_id)).getText().toString().trim();
        if (TextUtils.isEmpty(serviceArea) || TextUtils.isEmpty(gameId)) {
            ToastUtil.show("请填写区服和角色名");
            return;
        }
        // With ads on, update runs only from onReward, so closing the video without the reward
        // saves nothing.
        if (AdConfig.OPEN_AD) {
            AdManage.getInstance().showRewardVideoAd(mActivity, new RewardVideoAdCallBackImpls() {
                @Override
                public void onReward() {
                    update(serviceArea, gameId);
                }
            });
        } else {
            update(serviceArea, gameId);
        }
    }

    private void update(String serviceArea, String gameId) {
        // The radio groups are read when update runs, so with ads on they carry whatever is
        // checked when the reward arrives, not when confirm was tapped.
        RankingModel.getInstance().updateSkinOrder(mActivity, mId, checked(R.id.rg_login_type), checked(R.id.rg_platform),
                serviceArea, gameId, new NormalCallBack() {
                    @Override
                    public void onCallBack(String result) {
                        // The result text is not read; the success callback alone closes the
                        // screen.
                        finish();
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show("阿哦，网络丢失了~");
                    }
                });
    }

    /**
     * Returns the label of the checked button, the same text that check matches on when the form
     * is filled.
     */
    private String checked(int groupId) {
        RadioGroup group = findViewById(groupId);
        return ((RadioButton) findViewById(group.getCheckedRadioButtonId())).getText().toString();
    }

    private void check(int groupId, String text) {
        RadioGroup group = findViewById(groupId);
        // equals is called on the label, so a null value matches no button instead of throwing.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getText().toString().equals(text)) {
                button.setChecked(true);
            }
        }
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /**
     * Maps null as well as empty text to an empty string, so the screen never shows the word null.
     */
    private static String value(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }
}
