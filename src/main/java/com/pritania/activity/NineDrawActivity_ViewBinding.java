/*
 * Wires the activity's six view fields to views found by id, either in a given view or in the
 * window's decor view. unbind nulls each field and forgets the activity, so a second call throws
 * and a later updateView finds mTvTimes null.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;
import com.pritania.widget.NineLuckPanView;

public class NineDrawActivity_ViewBinding implements Unbinder {
  private NineDrawActivity target;

  public NineDrawActivity_ViewBinding(NineDrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NineDrawActivity_ViewBinding(NineDrawActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.luckPanView = Utils.findRequiredViewAsType(source, R.id.luckpan, "field 'luckPanView'", NineLuckPanView.class);
    target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'mTvTimes'", TextView.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    target.mLlAddTime = Utils.findRequiredViewAsType(source, R.id.ll_add_time, "field 'mLlAddTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NineDrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped before the fields are cleared, so the check above catches any repeated
    // unbind.
    this.target = null;

    target.luckPanView = null;
    target.mTvTimes = null;
    target.mFlAd = null;
    target.mToolbar = null;
    target.mTvTitleRight = null;
    target.mLlAddTime = null;
  }
}
