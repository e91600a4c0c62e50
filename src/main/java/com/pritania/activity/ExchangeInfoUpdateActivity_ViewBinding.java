/*
 * Binds the view fields of ExchangeInfoUpdateActivity by id from a root view and routes clicks on
 * the location row and the confirm button to onViewClicked through debouncing listeners. unbind
 * nulls those fields and detaches both listeners, and a second unbind throws.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class ExchangeInfoUpdateActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    private ExchangeInfoUpdateActivity target;

    /**
     * The two clickable views are kept only so unbind can remove their listeners.
     */
    private View viewRlInfoLocation;
    private View viewAeiuExchangeInfoConfirm;

    public ExchangeInfoUpdateActivity_ViewBinding(ExchangeInfoUpdateActivity target) {
        // The window's decor view is the root, so every id in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public ExchangeInfoUpdateActivity_ViewBinding(final ExchangeInfoUpdateActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the field in its message, when the id is absent or
        // the view has another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_info_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_info_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvAddress= Utils.findRequiredViewAsType(source, R.id.tv_info_location_str, "field 'tvAddress'", TextView.class);
        target.tvTel= Utils.findRequiredViewAsType(source, R.id.tv_info_location_tel, "field 'tvTel'", TextView.class);
        target.tvNoData= Utils.findRequiredViewAsType(source, R.id.tv_info_location_no_data, "field 'tvNoData'", TextView.class);
        target.mEtExchangeInfoUserAccount = Utils.findRequiredViewAsType(source, R.id.et_exchange_info_user_account, "field 'mEtExchangeInfoUserAccount'", EditText.class);
        target.mIvGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'mIvGood'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_info_location, "method 'onViewClicked'");
        viewRlInfoLocation = view;
        // The debouncing listener drops further clicks until the main thread has posted back, in
        // addition to the FastClickUtil check in onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.aeiu_exchange_info_confirm, "method 'onViewClicked'");
        viewAeiuExchangeInfoConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ExchangeInfoUpdateActivity target = this.target;
        // Guards against a second unbind, because the fields and listeners are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvTitleName = null;
        target.tvGoodsName = null;
        target.tvOrderNum = null;
        target.tvAddress = null;
        target.tvTel = null;
        target.tvNoData = null;
        target.mEtExchangeInfoUserAccount = null;
        target.mIvGood = null;

        viewRlInfoLocation.setOnClickListener(null);
        viewRlInfoLocation = null;
        viewAeiuExchangeInfoConfirm.setOnClickListener(null);
        viewAeiuExchangeInfoConfirm = null;
    }
}
