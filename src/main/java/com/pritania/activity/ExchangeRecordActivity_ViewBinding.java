/*
 * ButterKnife binding for ExchangeRecordActivity. The constructor looks up six views by id from
 * the given root and assigns them to the activity's fields. unbind clears those same fields and
 * can run only once.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for ExchangeRecordActivity: fills its six bound view fields; unbind clears them.
 */
public class ExchangeRecordActivity_ViewBinding implements Unbinder {
    /**
     * This is null after unbind, which is how a second unbind is detected.
     */
    private ExchangeRecordActivity target;

    /**
     * Binds against the window's decor view, so the content view must already be set.
     */
    public ExchangeRecordActivity_ViewBinding(ExchangeRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExchangeRecordActivity_ViewBinding(ExchangeRecordActivity target, View source) {
        this.target = target;

        // A missing view or one of the wrong type makes findRequiredViewAsType throw, with the
        // quoted field name in the message.
        target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
        target.rvRanking = Utils.findRequiredViewAsType(source, R.id.rv_ranking, "field 'rvRanking'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mTvTitleRightRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_title_right_red_point, "field 'mTvTitleRightRedPoint'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    }

    @Override
    public void unbind() {
        ExchangeRecordActivity target = this.target;
        // A second unbind throws rather than clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so this binding no longer
        // holds the activity.
        this.target = null;

        target.mTvTitleName = null;
        target.rvRanking = null;
        target.mRefreshLayout = null;
        target.mTvTitleRightRedPoint = null;
        target.mToolbar = null;
        target.mTvTitleRight = null;
    }
}
