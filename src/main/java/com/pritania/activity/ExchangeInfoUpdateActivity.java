/*
 * Loads one exchange order by the id in the intent, shows its goods name, image, order number and
 * remarks, and picks the address to show. It uses the order's own address id when that is nonzero
 * and the user's default address otherwise. Tapping the location row opens the address list, whose
 * choice arrives as a ChangeAddressEvent, is stored in backAddressId and is fetched on the next
 * onResume. Each address callback overwrites addressId, and confirm posts the remarks, order id
 * and that addressId, behind a reward video ad when ads are on. Event bus registration in
 * initLayout is paired with unregistration in onDestroy.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.core.address.MyAddressActivity;
import com.pritania.entity.RealOrderBean;
import com.pritania.entity.UserAddressBean;
import com.pritania.event.ChangeAddressEvent;
import com.pritania.http.MyHttpUtil;
import com.pritania.model.RankingModel;
import com.pritania.plugs.Callable;
import com.pritania.plugs.DefaultAddressCallBack;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeInfoUpdateActivity extends BaseActivity {

    /**
     * Intent extra carrying the order id; it is read with a default of 0.
     */
    public static final String KEY_ID = "key_id";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_info_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_info_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_info_location_str)
    TextView tvAddress;
    @BindView(R.id.tv_info_location_tel)
    TextView tvTel;
    @BindView(R.id.tv_info_location_no_data)
    TextView tvNoData;
    @BindView(R.id.et_exchange_info_user_account)
    EditText mEtExchangeInfoUserAccount;
    @BindView(R.id.iv_good)
    ImageView mIvGood;


    /**
     * Set only when the order detail callback gets a non-null bean; confirm does nothing while it
     * is null.
     */
    private RealOrderBean mRealOrderBean;
    private int mId;
    /**
     * Last address response shown, written by both address lookups; confirm requires it and its
     * inner address to be non-null.
     */
    private UserAddressBean mUserAddressBean;
    //当前id
    private int addressId = 0;
    //回传id
    private int backAddressId = 0;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a Context that is not an Activity.
     */
    public static void start(Context from, int id) {
        Intent intent = new Intent(from, ExchangeInfoUpdateActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_exchange_info_update;
    }

    @Override
    protected void initLayout() {
        // Registered before the address list can be opened, so a ChangeAddressEvent posted while
        // that list is in front is still received.
        EventBusHelper.register(this);
        // A missing extra gives 0, and that id is still passed to the order detail request.
        mId = getIntent().getIntExtra(KEY_ID, 0);
        mToolbar.setNavigationOnClickListener(view -> {
            finish();
        });
        mTvTitleName.setText("订单修改");
        // The order detail response decides which address request runs, so the address views fill
        // only after it returns.
        getRealOrderDetail();

    }


    /**
     * Used only when the order has no address id. If the response holds a user address, the
     * address line and the "name phone" line are shown, and that address's id becomes addressId,
     * so confirming sends the default. Otherwise only the no-data view is shown. Errors change
     * nothing.
     */
    private void getDefaultAddress() {
        RankingModel.getInstance().getUserDefaultAddress(this, new DefaultAddressCallBack() {
            @Override
            public void onCallBack(UserAddressBean userAddressBean) {
                mUserAddressBean = userAddressBean;
                if (null != userAddressBean.getUserAddress()) {
                    tvAddress.setVisibility(View.VISIBLE);
                    tvTel.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                    addressId = userAddressBean.getUserAddress().getId();
                    tvAddress.setText(userAddressBean.getUserAddress().getAddress());
                    tvTel.setText(userAddressBean.getUserAddress().getName() + " " + userAddressBean.getUserAddress().getTelephone());
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                    tvAddress.setVisibility(View.GONE);
                    tvTel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Fetches the order by mId and fills the form; the address lookup it starts finishes later and
     * separately.
     */
    private void getRealOrderDetail() {
        RankingModel.getInstance().getRealOrderDetail(mId, new Callable<RealOrderBean>() {
            @Override
            public void call(RealOrderBean realOrderBean) {
                // A null order leaves the screen unfilled and mRealOrderBean null, which keeps
                // confirm inert.
                if (realOrderBean == null) {
                    return;
                }
                mRealOrderBean = realOrderBean;
                tvGoodsName.setText(realOrderBean.getName());
                addressId = realOrderBean.getAddressId();
                // Example: an order with addressId 12 triggers getAddressById("12"); an order with
                // addressId 0 falls back to the default address.
                if (addressId != 0) {
                    getAddressById(String.valueOf(addressId));
                } else {
                    //默认地址
                    getDefaultAddress();
                }
                ImageUtils.loadCornersImage(mIvGood, realOrderBean.getImg(), 8);
                // An empty order number shows just the label.
                tvOrderNum.setText("兑换订单号：" + (TextUtils.isEmpty(realOrderBean.getNum()) ? "" : realOrderBean.getNum()));
                // Prefills the editable remarks, which confirm sends back unchanged unless the
                // user edits them.
                mEtExchangeInfoUserAccount.setText(!TextUtils.isEmpty(realOrderBean.getRemarks()) ? realOrderBean.getRemarks() : "");
            }
        });
    }


    /**
     * Same display rules as getDefaultAddress, but for one id passed as a string. It is called for
     * the order's own address and from onResume. addressId is replaced by the id in the response,
     * not by the id requested.
     */
    private void getAddressById(String id) {
        RankingModel.getInstance().getUserAddressById(this, id, new DefaultAddressCallBack() {
            @Override
            public void onCallBack(UserAddressBean userAddressBean) {
                mUserAddressBean = userAddressBean;
                if (null != userAddressBean.getUserAddress()) {
                    tvAddress.setVisibility(View.VISIBLE);
                    tvTel.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                    addressId = userAddressBean.getUserAddress().getId();
                    tvAddress.setText(userAddressBean.getUserAddress().getAddress());
                    tvTel.setText(userAddressBean.getUserAddress().getName() + " " + userAddressBean.getUserAddress().getTelephone());
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                    tvAddress.setVisibility(View.GONE);
                    tvTel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError() {

            }
        });
    }


    @OnClick({R.id.rl_info_location, R.id.aeiu_exchange_info_confirm})
    public void onViewClicked(View view) {
        // A repeated tap on the same view inside FastClickUtil's window is dropped before any
        // branch runs.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            // The address chosen there comes back as a ChangeAddressEvent and is applied in
            // onResume when this screen returns.
            case R.id.rl_info_location:
                //跳转至地址列表
                MyAddressActivity.start(ExchangeInfoUpdateActivity.this, true);
                break;
            case R.id.aeiu_exchange_info_confirm:
                // Confirm does nothing until the order and an address are displayed, so an update
                // is never sent without them.
                if (mRealOrderBean == null || mUserAddressBean == null || mUserAddressBean.getUserAddress() == null) {
                    return;
                }
                // With ads on, the update is sent only from onReward, so closing the ad without a
                // reward sends nothing. The null check covers a reward arriving after the binding
                // has cleared the field.
                if (AdConfig.OPEN_AD) {
                    AdManage.getInstance().showRewardVideoAd(mActivity, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            if (mEtExchangeInfoUserAccount != null) {
                                // addressId is read when the reward fires, so the address shown at
                                // that moment is the one sent.
                                updateGoodsOrder(mRealOrderBean, mEtExchangeInfoUserAccount.getText().toString().trim(), String.valueOf(addressId));
                            }
                        }
                    });
                } else {
                    updateGoodsOrder(mRealOrderBean, mEtExchangeInfoUserAccount.getText().toString().trim(), String.valueOf(addressId));
                }
                break;
        }
    }

    /**
     * On ACTION_DOWN, the keyboard is hidden when the touch lands outside the focused EditText,
     * then normal dispatch runs. Other actions go to the window's superDispatchTouchEvent and fall
     * back to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns false unless the focused view is an EditText. The bounds come from its window
     * location and size, and the comparisons are strict, so a touch on the edge counts as outside.
     * Example: left 40, top 300, width 600, height 120; (100, 350) returns false and (100, 500)
     * returns true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    protected void onResume() {
        // The address is reloaded on every resume. A different id chosen in the address list
        // replaces the current one; otherwise the current id is fetched again. Before the order
        // detail has returned, addressId is still 0 and the order's own lookup loads it.
        if (backAddressId != 0) {
            // backAddressId is not cleared after use, so once an address is chosen it is fetched
            // again on every later resume.
            if (backAddressId != addressId) {
                getAddressById(String.valueOf(backAddressId));
            } else {
                getAddressById(String.valueOf(addressId));
            }
        } else if (addressId != 0) {
            getAddressById(String.valueOf(addressId));
        }
        super.onResume();
    }

    /**
     * Sends remarks, order id and address id with the user's token. On result code 1 it shows the
     * server message and closes the screen. Otherwise it shows a non-empty server message or a
     * fixed failure text and stays open. A network error shows a fixed message and leaves the form
     * as it was so the user can retry.
     */
    private void updateGoodsOrder(RealOrderBean realOrderBean, String remarks, String addressDetailId) {
        Map<String, String> params = new HashMap<>();
        params.put("remarks", remarks);
        params.put("id", String.valueOf(realOrderBean.getId()));
        params.put("addressId", addressDetailId);
        MyHttpUtil.postWithToken("user_exchange/updateWelfareExchangeOrder", params).execute(new ClassCallBack<Result<Object>>() {
            @Override
            public void onResponse(Result<Object> result, int id) {
                // Exceptions thrown while showing the toast or finishing are printed and do not
                // propagate out of the callback.
                try {
                    if (result != null && result.getResultCode() == 1) {
                        ToastUtil.show(result.getResultMsg());
                        finish();
                    } else if (null != result && !TextUtils.isEmpty(result.getResultMsg())) {
                        ToastUtil.show(result.getResultMsg());
                    } else {
                        ToastUtil.show("修改失败");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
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
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Delivered on the main thread and only records the id. The fetch waits for onResume, and when
     * several events arrive before then, the last one wins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeAddressEvent(ChangeAddressEvent changeAddressEvent) {
        backAddressId = changeAddressEvent.getId();
    }

}
