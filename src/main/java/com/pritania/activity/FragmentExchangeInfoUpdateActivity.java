/*
 * Shows one exchange order so the user can change its receiving platform and account, then saves
 * the change. launch passes the order id as an intent extra, and initLayout reads it and asks
 * RankingModel for the order. The fetch callback fills the views, stores the bean and only then
 * builds the platform picker. Each picker choice overwrites the type field. The confirm button
 * checks the account, may play a reward video, and sends the bean id, type and trimmed account
 * back through RankingModel, closing the screen on a "success" reply. A press outside a focused
 * EditText hides the soft keyboard.
 */
package com.pritania.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lanrotro.log.KLog;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.config.Constant;
import com.pritania.entity.FragmentOrderBean;
import com.pritania.model.RankingModel;
import com.pritania.plugs.Callable;
import com.pritania.plugs.NormalCallBack;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;

import java.util.ArrayList;

public class FragmentExchangeInfoUpdateActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.iv_info_goods_icon)
    ImageView ivGoodsIcon;
    @BindView(R.id.tv_info_goods_name)
    TextView tvName;
    @BindView(R.id.tv_info_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_exchange_info_platform)
    TextView tvPlatform;
    @BindView(R.id.et_exchange_info_user_account)
    EditText etAccount;

    /**
     * Null until the order has loaded, so tapping the platform row does nothing before then.
     */
    private OptionsPickerView pvCustomOptions;
    /**
     * Platform code sent on save, kept as the string "1", "2" or "3" in picker order; it is
     * overwritten by the loaded order and by each picker choice.
     */
    private String type = "1";                                   //默认qq
    private ArrayList<String> options1Items = new ArrayList<>();
    private int mId;
    /**
     * Loaded order; it stays null until the fetch callback runs, and updateFragmentOrder returns
     * without sending anything while it is null.
     */
    private FragmentOrderBean bean;

    /**
     * Starts this screen for the given order id, with FLAG_ACTIVITY_NEW_TASK added to the intent.
     */
    public static void launch(FragmentActivity activity, int id){
        Intent intent = new Intent(activity, FragmentExchangeInfoUpdateActivity.class);
        intent.putExtra("id", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_fragment_exchange_info_update;
    }

    @Override
    protected void initLayout() {
        // A missing extra yields 0, which is then used as the order id for the fetch.
        mId = getIntent().getIntExtra("id", 0);
        mToolbar.setNavigationOnClickListener(v -> finish());
        findViewById(R.id.tv_exchange_info_confirm).setOnClickListener(this);
        findViewById(R.id.cl_info_platform).setOnClickListener(this);
        mTvTitleName.setText("修改订单");
        getFragmentOrder();
    }

    private void getFragmentOrder(){
        RankingModel.getInstance().getFragmentOrder(mActivity, mId, new Callable<FragmentOrderBean>() {
            @Override
            public void call(FragmentOrderBean bean) {
                FragmentExchangeInfoUpdateActivity.this.bean = bean;
                // An empty order number leaves only the label prefix on screen.
                tvOrderNum.setText("兑换订单号：" + (TextUtils.isEmpty(bean.getNum()) ? "" : bean.getNum()));
                // pid 1 shows a bundled icon. Any other pid loads the remote image with corner
                // value 8, but only when an image URL is present; otherwise the icon keeps its
                // layout default.
                if (bean.getPid() == 1){
                    ivGoodsIcon.setImageResource(R.mipmap.ticket);
                } else {
                    if (!TextUtils.isEmpty(bean.getImg())){
                        ImageUtils.loadCornersImage(ivGoodsIcon, bean.getImg().trim(), 8);
                    }
                }
                tvName.setText(Constant.TICKET_NAME);
                etAccount.setText(!TextUtils.isEmpty(bean.getAccount()) ? bean.getAccount() : "");
                // Types outside 1..3 leave the platform label unchanged, while type still takes
                // the raw value.
                switch (bean.getType()){
                    case 1:
                        tvPlatform.setText("QQ");
                        break;
                    case 2:
                        tvPlatform.setText("微信");
                        break;
                    case 3:
                        tvPlatform.setText("支付宝");
                        break;
                }
                type = String.valueOf(bean.getType());
                // The picker is built only here, after the type is known, so it opens with the
                // saved platform preselected.
                initCustomOptionPicker(bean.getType());
            }
        });
    }

    /**
     * Only emptiness is checked, so input made only of spaces passes here but is trimmed to empty
     * when sent.
     */
    private boolean checkDetail(){
        if (TextUtils.isEmpty(etAccount.getText())){
            ToastUtil.show("请输入账号信息");
            return false;
        }
        return true;
    }

    /**
     * Converts the 1-based platform type to the picker's 0-based index. Out-of-range values fall
     * back to 1, and the pre-decrement turns 3 into index 2. A choice maps back the other way, so
     * index 1 sets type to "2". The custom close icon dismisses with no result, while the confirm
     * text calls returnData to fire the selection callback before dismissing.
     */
    private void initCustomOptionPicker(int platformType) {
        options1Items.add("QQ");
        options1Items.add("微信");
        options1Items.add("支付宝");
        if (platformType > 3 || platformType < 1){
            platformType = 1;
        }
        pvCustomOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx = options1Items.get(options1);
            tvPlatform.setText(tx);
            type = String.valueOf(options1 + 1);
            KLog.e(type);

        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        ImageView ivFinish = v.findViewById(R.id.iv_finish);
                        TextView tvConfirm = v.findViewById(R.id.tv_confirm);
                        ivFinish.setOnClickListener(v1 -> pvCustomOptions.dismiss());
                        tvConfirm.setOnClickListener(v12 -> {
                            pvCustomOptions.returnData();
                            pvCustomOptions.dismiss();
                        });

                    }
                })
                .isDialog(false)
                .setSelectOptions(--platformType)
                .setOutSideCancelable(false)
                .build();
        pvCustomOptions.setPicker(options1Items);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cl_info_platform:
                if (pvCustomOptions != null) {
                    pvCustomOptions.show();
                }
                break;
            case R.id.tv_exchange_info_confirm:
                if (checkDetail()){
                    // With ads on, the update happens only in onReward, so leaving the video
                    // without the reward sends nothing.
                    if (AdConfig.OPEN_AD){
                        AdManage.getInstance().showRewardVideoAd(mActivity, new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward() {
                                updateFragmentOrder();
                            }
                        });
                    } else {
                        updateFragmentOrder();
                    }
                }
                break;
        }
    }

    private void updateFragmentOrder(){
        if (bean == null){
            return;
        }
        RankingModel.getInstance().updateFragmentOrder(mActivity, bean.getId(), type,
                etAccount.getText().toString().trim(), true, true, new NormalCallBack() {
                    @Override
                    public void onCallBack(String result) {
                        // Any other reply leaves the screen open, and so does onError.
                        if (result.equals("success")){
                            finish();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden when the focused view is an EditText and the press
        // lies outside it; the press is still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }

            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Other actions go straight to the window and fall back to onTouchEvent when no view
        // consumes them.
        return onTouchEvent(ev);
    }

    /**
     * Tests the touch against the focused EditText's rectangle from getLocationInWindow, with
     * exclusive borders. For example, a field at (20,100) sized 300x50 spans x 20..320 and y
     * 100..150. A touch at (10,120) fails x > 20 and returns true, while (100,120) returns false.
     * A null or non-EditText focus returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }
}
