/*
 * Resolves the toolbar, title text, wheel widget, times text, ad container and add-time row of
 * LuckyWheelActivity by id, and unbind nulls exactly those same six fields again. The lookups go
 * through the required-view helper, so a layout that lacks any of these ids, or holds a view of
 * another class there, fails at bind time.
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
import com.pritania.widget.luckywheel.LuckyWheelLayout;

/**
 * Fills LuckyWheelActivity's six view fields by id, and clears them again in unbind. Its clicks
 * are set up by the activity itself.
 */
public class LuckyWheelActivity_ViewBinding implements Unbinder {
  private LuckyWheelActivity target;

  public LuckyWheelActivity_ViewBinding(LuckyWheelActivity target) {
    // Searches the whole decor view, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LuckyWheelActivity_ViewBinding(LuckyWheelActivity target, View source) {
    this.target = target;

    // The class passed in must match the layout's view; for example, lucky_wheel has to be a
    // LuckyWheelLayout or the cast check throws.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    target.mLuckyWheel = Utils.findRequiredViewAsType(source, R.id.lucky_wheel, "field 'mLuckyWheel'", LuckyWheelLayout.class);
    target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'mTvTimes'", TextView.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    target.mLlAddTime = Utils.findRequiredViewAsType(source, R.id.ll_add_time, "field 'mLlAddTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LuckyWheelActivity target = this.target;
    // The first call nulls target; calling unbind a second time lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitleRight = null;
    target.mLuckyWheel = null;
    target.mTvTimes = null;
    target.mFlAd = null;
    target.mLlAddTime = null;
  }
}
