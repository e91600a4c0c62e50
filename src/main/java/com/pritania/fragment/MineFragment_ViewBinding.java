/*
 * Connects MineFragment to its layout: the constructor looks up each view in source and assigns it
 * to the fragment's fields, then gives every tappable id a debounced listener that calls
 * target.onViewClicked. unbind reverses this, clearing the fields and the listeners, and may run
 * only once. The clickViews array keeps the listened views so unbind can reach them without
 * looking them up again.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds MineFragment's @BindView fields and sends its @OnClick views to target.onViewClicked.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here marks the binding as already
   * released.
   */
  private MineFragment target;

  /** Every view with a click listener, so unbind can remove them. */
  private final View[] clickViews;

  /**
   * Must run after the fragment's layout is inflated into source; a required id that is missing
   * makes findRequiredView throw, naming the field in the description string.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.mFlBanner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'mFlBanner'", FrameLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead' and method 'onViewClicked'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName' and method 'onViewClicked'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    // Assigned as a plain View, with no type cast, unlike the other fields.
    target.mLlSignIn = Utils.findRequiredView(source, R.id.ll_sign_in, "field 'mLlSignIn' and method 'onViewClicked'");
    target.mRlWishList = Utils.findRequiredViewAsType(source, R.id.rl_wish_list, "field 'mRlWishList' and method 'onViewClicked'", RelativeLayout.class);
    target.mRlShareApp = Utils.findRequiredViewAsType(source, R.id.rl_share_app, "field 'mRlShareApp' and method 'onViewClicked'", RelativeLayout.class);
    // The field named mRlGetActive is bound to the id rl_sign_times, and tvSignTimesTitle below to
    // tv_get_active; the field names and ids differ, so a layout change must follow the ids.
    target.mRlGetActive = Utils.findRequiredViewAsType(source, R.id.rl_sign_times, "field 'mRlGetActive' and method 'onViewClicked'", RelativeLayout.class);
    target.mTvActive = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'mTvActive'", TextView.class);
    target.tvDailyWishList = Utils.findRequiredViewAsType(source, R.id.tv_daily_wish_list, "field 'tvDailyWishList'", TextView.class);
    target.tvSignTimesTitle = Utils.findRequiredViewAsType(source, R.id.tv_get_active, "field 'tvSignTimesTitle'", TextView.class);
    target.tvSignTimesGoto = Utils.findRequiredViewAsType(source, R.id.tv_sign_times_goto, "field 'tvSignTimesGoto'", ImageView.class);
    target.tvBindingTip = Utils.findRequiredViewAsType(source, R.id.tv_binding_tip, "field 'tvBindingTip' and method 'onViewClicked'", TextView.class);
    target.ivBindingAccount = Utils.findRequiredViewAsType(source, R.id.iv_binding_account, "field 'ivBindingAccount' and method 'onViewClicked'", ImageView.class);
    target.ivService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'ivService' and method 'onViewClicked'", ImageView.class);
    target.mTvSignTimesDesc = Utils.findRequiredViewAsType(source, R.id.tv_sign_times_desc, "field 'mTvSignTimesDesc'", TextView.class);
    target.mTvSignTimesDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_times_desc2, "field 'mTvSignTimesDesc2'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'", LinearLayout.class);
    target.exchangeListRedPoint = Utils.findRequiredView(source, R.id.fm_exchange_list_red_point, "field 'exchangeListRedPoint'");

    // The @OnClick ids, in their declared order; each tap goes through ButterKnife's debouncing.
    int[] clickIds = {R.id.iv_setting, R.id.tv_name, R.id.ll_sign_in, R.id.fm_dry_sheet, R.id.iv_head, R.id.rl_share_app,
        R.id.rl_wish_list, R.id.ll_get_active, R.id.iv_service, R.id.rl_sign_times, R.id.ll_get_score,
        R.id.ll_my_bag, R.id.ll_mine_exchange_record, R.id.ll_address, R.id.fm_cd_key, R.id.iv_feedback,
        R.id.tv_binding_tip, R.id.iv_binding_account};
    // Same length and order as clickIds, so clickViews[i] is the view for clickIds[i].
    clickViews = new View[clickIds.length];
    for (int i = 0; i < clickIds.length; i++) {
      // Looked up again even where the same view was already bound to a field, so ids with no
      // field, such as iv_setting, still get a listener.
      View view = Utils.findRequiredView(source, clickIds[i], "method 'onViewClicked'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Every id goes to the one method, which tells the taps apart by the view's id.
          target.onViewClicked(v);
        }
      });
      clickViews[i] = view;
    }
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind finds target null and throws IllegalStateException instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding holds no reference to the fragment after this call.
    this.target = null;

    target.mFlBanner = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvScore = null;
    target.mBanner = null;
    target.mLlSignIn = null;
    target.mRlWishList = null;
    target.mRlShareApp = null;
    target.mRlGetActive = null;
    target.mTvActive = null;
    target.tvDailyWishList = null;
    target.tvSignTimesTitle = null;
    target.tvSignTimesGoto = null;
    target.tvBindingTip = null;
    target.ivBindingAccount = null;
    target.ivService = null;
    target.mTvSignTimesDesc = null;
    target.mTvSignTimesDesc2 = null;
    target.llAddress = null;
    target.exchangeListRedPoint = null;

    // Removing the listeners drops the anonymous classes, and through them the reference to
    // target, from the views.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
  }
}
