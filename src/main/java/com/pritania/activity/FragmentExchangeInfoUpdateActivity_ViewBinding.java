/*
 * Looks up eight views of FragmentExchangeInfoUpdateActivity by id when constructed and writes
 * them into the activity's fields, which unbind later sets back to null. Each lookup goes through
 * Butter Knife's required-view helper, so a layout that lacks one of the ids, or holds a view of
 * another class under it, fails as soon as the binding is built instead of on first use. The
 * binding attaches no listeners, so unbind only has fields to clear, and it may run once per
 * binding.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;

/**
 * Binding for FragmentExchangeInfoUpdateActivity: fills its eight bound view fields; unbind clears
 * them. The screen wires its two clickable views itself.
 */
public class FragmentExchangeInfoUpdateActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the activity's fields; unbind sets it to null, which is how a
     * second unbind is detected.
     */
    private FragmentExchangeInfoUpdateActivity target;

    /**
     * Binds against the window's decor view, so the content view must already be set.
     */
    public FragmentExchangeInfoUpdateActivity_ViewBinding(FragmentExchangeInfoUpdateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FragmentExchangeInfoUpdateActivity_ViewBinding(FragmentExchangeInfoUpdateActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class throws an exception whose message carries the
        // quoted field name, so ids and field types here must stay in step with the layout.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
        target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
        target.ivGoodsIcon = Utils.findRequiredViewAsType(source, R.id.iv_info_goods_icon, "field 'ivGoodsIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_info_goods_name, "field 'tvName'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_info_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvPlatform = Utils.findRequiredViewAsType(source, R.id.tv_exchange_info_platform, "field 'tvPlatform'", TextView.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_exchange_info_user_account, "field 'etAccount'", EditText.class);
    }

    @Override
    public void unbind() {
        FragmentExchangeInfoUpdateActivity target = this.target;
        // The first unbind nulls target, so a second call lands here and throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvTitleName = null;
        target.mTvTitleRight = null;
        target.ivGoodsIcon = null;
        target.tvName = null;
        target.tvOrderNum = null;
        target.tvPlatform = null;
        target.etAccount = null;
    }
}
