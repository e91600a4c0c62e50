package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.entity.SkinOrderBean;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.ImageUtils;

/**
 * A skin order's information, opened from the ranking screen's edit entrance in the skin variant:
 * the product and the game account details the order was placed with. The order id arrives in
 * KEY_ID.
 */
public class ModifySkinOrderInfoActivity extends BaseActivity {

    public static final String KEY_ID = "key_id";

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
        initToolBar("订单信息", null, null);
        mId = getIntent().getIntExtra(KEY_ID, 0);
        ExchangeModel.getInstance().getSkinOrderData(this, mId, new CommonCallBack<SkinOrderBean>() {
            @Override
            public void onCallBack(SkinOrderBean bean) {
                if (bean == null) {
                    return;
                }
                ImageUtils.loadCornersImage((ImageView) findViewById(R.id.iv_good), bean.getImg(), 8);
                setText(R.id.tv_info_goods_name, bean.getName());
                setText(R.id.tv_info_order_num, "兑换订单号：" + value(bean.getNum()));
                setText(R.id.tv_game_type, "游戏：" + value(bean.getGameType()));
                setText(R.id.tv_login_type, "登录方式：" + value(bean.getLoginType()));
                setText(R.id.tv_platform, "平台：" + value(bean.getPlatform()));
                setText(R.id.tv_service_area, "区服：" + value(bean.getServiceArea()));
                setText(R.id.tv_game_id, "游戏ID：" + value(bean.getGameId()));
                setText(R.id.tv_contact, "联系方式：" + value(bean.getContactType()) + " " + value(bean.getContact()));
                setText(R.id.tv_remark, "备注：" + value(bean.getRemark()));
            }

            @Override
            public void onError() {

            }
        });
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private static String value(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }
}
