package com.pritania.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;
import com.pritania.widget.MyMarqueeView;

/**
 * Connects FreeCarFragment's view fields to views found by id under a root view, and sends clicks
 * on fourteen of those views to the fragment's single onViewClicked handler. The constructor
 * assigns each field on target and keeps its own reference to every clickable view. unbind nulls
 * target's fields, removes each stored listener and drops those references. Create one instance
 * per inflated layout and call unbind once; a second call throws because target is already null.
 */
public class FreeCarFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as meaning the bindings were
   * already cleared.
   */
  private FreeCarFragment target;

  /**
   * Each view field below is kept so unbind can remove the click listener after target's matching
   * field has been nulled.
   */
  private View llRefreshBallView;

  private View ivFreeCarToView;

  private View ivFreeCarRightView;

  private View ivFreeCarLeftView;

  private View ivFreeCarDownView;

  private View clFreeMoneyView;

  private View ivFreeDoubleActive1View;

  private View ivFreeDoubleActive2View;

  private View ivFreeDoubleActive3View;

  private View ivFreeGoView;

  /**
   * This view and the three after it have no field on target, so these references are the only way
   * unbind can reach their listeners.
   */
  private View tvGetStrategyView;

  private View ivFreeGoChoujiangView;

  private View tvScoreExchangeActiveView;

  private View tvActiveExchangeScoreView;

  /**
   * source is the root searched for every id. Every lookup is required, so an id missing from the
   * layout, or a view of the wrong type, stops construction with an error whose message carries
   * the quoted field and method description.
   */
  public FreeCarFragment_ViewBinding(final FreeCarFragment target, View source) {
    this.target = target;

    // Reused as scratch for each clickable view between its lookup and the point where its
    // listener is attached.
    View view;
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvActive = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'mTvActive'", TextView.class);
    target.mTvActiveCat = Utils.findRequiredViewAsType(source, R.id.tv_active_cat, "field 'mTvActiveCat'", TextView.class);
    // Lookup and cast are separate steps so that the same uncast view can be stored for unbind and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.ll_refresh_ball, "field 'mLlRefreshBall' and method 'onViewClicked'");
    target.mLlRefreshBall = Utils.castView(view, R.id.ll_refresh_ball, "field 'mLlRefreshBall'", LinearLayout.class);
    llRefreshBallView = view;
    // A debounced listener ignores a tap that arrives right after another debounced click, on this
    // view or on any other, until the first click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to this one method with the clicked view, so the fragment
        // must tell sources apart by the view's id.
        target.onViewClicked(v);
      }
    });
    // Views bound without a listener only get a field; unbind has nothing to remove for them.
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'mMarqueeView'", MyMarqueeView.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_free_car, "field 'ivCar'", ImageView.class);
    // The layout must declare this view as an SVGAImageView or the cast fails; the right, left and
    // down views that follow use the same type and steps.
    view = Utils.findRequiredView(source, R.id.iv_free_car_to, "field 'ivCarTo' and method 'onViewClicked'");
    target.ivCarTo = Utils.castView(view, R.id.iv_free_car_to, "field 'ivCarTo'", SVGAImageView.class);
    ivFreeCarToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_free_car_right, "field 'ivCarRight' and method 'onViewClicked'");
    target.ivCarRight = Utils.castView(view, R.id.iv_free_car_right, "field 'ivCarRight'", SVGAImageView.class);
    ivFreeCarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_free_car_left, "field 'ivCarLeft' and method 'onViewClicked'");
    target.ivCarLeft = Utils.castView(view, R.id.iv_free_car_left, "field 'ivCarLeft'", SVGAImageView.class);
    ivFreeCarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_free_car_down, "field 'ivCarDown' and method 'onViewClicked'");
    target.ivCarDown = Utils.castView(view, R.id.iv_free_car_down, "field 'ivCarDown'", SVGAImageView.class);
    ivFreeCarDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The active car animation view takes no clicks.
    target.ivCarActive = Utils.findRequiredViewAsType(source, R.id.iv_free_car_active, "field 'ivCarActive'", SVGAImageView.class);
    // Twenty-nine runway images come from five rows of ids: six each in rows one to four and five
    // in row five. Row r, column c maps to ivRunway((r - 1) * 6 + c), so iv_free_three_2 becomes
    // ivRunway14 and iv_free_five_5 becomes ivRunway29.
    target.ivRunway1 = Utils.findRequiredViewAsType(source, R.id.iv_free_one_1, "field 'ivRunway1'", ImageView.class);
    target.ivRunway2 = Utils.findRequiredViewAsType(source, R.id.iv_free_one_2, "field 'ivRunway2'", ImageView.class);
    target.ivRunway3 = Utils.findRequiredViewAsType(source, R.id.iv_free_one_3, "field 'ivRunway3'", ImageView.class);
    target.ivRunway4 = Utils.findRequiredViewAsType(source, R.id.iv_free_one_4, "field 'ivRunway4'", ImageView.class);
    target.ivRunway5 = Utils.findRequiredViewAsType(source, R.id.iv_free_one_5, "field 'ivRunway5'", ImageView.class);
    target.ivRunway6 = Utils.findRequiredViewAsType(source, R.id.iv_free_one_6, "field 'ivRunway6'", ImageView.class);
    target.ivRunway7 = Utils.findRequiredViewAsType(source, R.id.iv_free_two_1, "field 'ivRunway7'", ImageView.class);
    target.ivRunway8 = Utils.findRequiredViewAsType(source, R.id.iv_free_two_2, "field 'ivRunway8'", ImageView.class);
    target.ivRunway9 = Utils.findRequiredViewAsType(source, R.id.iv_free_two_3, "field 'ivRunway9'", ImageView.class);
    target.ivRunway10 = Utils.findRequiredViewAsType(source, R.id.iv_free_two_4, "field 'ivRunway10'", ImageView.class);
    target.ivRunway11 = Utils.findRequiredViewAsType(source, R.id.iv_free_two_5, "field 'ivRunway11'", ImageView.class);
    target.ivRunway12 = Utils.findRequiredViewAsType(source, R.id.iv_free_two_6, "field 'ivRunway12'", ImageView.class);
    target.ivRunway13 = Utils.findRequiredViewAsType(source, R.id.iv_free_three_1, "field 'ivRunway13'", ImageView.class);
    target.ivRunway14 = Utils.findRequiredViewAsType(source, R.id.iv_free_three_2, "field 'ivRunway14'", ImageView.class);
    target.ivRunway15 = Utils.findRequiredViewAsType(source, R.id.iv_free_three_3, "field 'ivRunway15'", ImageView.class);
    target.ivRunway16 = Utils.findRequiredViewAsType(source, R.id.iv_free_three_4, "field 'ivRunway16'", ImageView.class);
    target.ivRunway17 = Utils.findRequiredViewAsType(source, R.id.iv_free_three_5, "field 'ivRunway17'", ImageView.class);
    target.ivRunway18 = Utils.findRequiredViewAsType(source, R.id.iv_free_three_6, "field 'ivRunway18'", ImageView.class);
    target.ivRunway19 = Utils.findRequiredViewAsType(source, R.id.iv_free_four_1, "field 'ivRunway19'", ImageView.class);
    target.ivRunway20 = Utils.findRequiredViewAsType(source, R.id.iv_free_four_2, "field 'ivRunway20'", ImageView.class);
    target.ivRunway21 = Utils.findRequiredViewAsType(source, R.id.iv_free_four_3, "field 'ivRunway21'", ImageView.class);
    target.ivRunway22 = Utils.findRequiredViewAsType(source, R.id.iv_free_four_4, "field 'ivRunway22'", ImageView.class);
    target.ivRunway23 = Utils.findRequiredViewAsType(source, R.id.iv_free_four_5, "field 'ivRunway23'", ImageView.class);
    target.ivRunway24 = Utils.findRequiredViewAsType(source, R.id.iv_free_four_6, "field 'ivRunway24'", ImageView.class);
    target.ivRunway25 = Utils.findRequiredViewAsType(source, R.id.iv_free_five_1, "field 'ivRunway25'", ImageView.class);
    target.ivRunway26 = Utils.findRequiredViewAsType(source, R.id.iv_free_five_2, "field 'ivRunway26'", ImageView.class);
    target.ivRunway27 = Utils.findRequiredViewAsType(source, R.id.iv_free_five_3, "field 'ivRunway27'", ImageView.class);
    target.ivRunway28 = Utils.findRequiredViewAsType(source, R.id.iv_free_five_4, "field 'ivRunway28'", ImageView.class);
    target.ivRunway29 = Utils.findRequiredViewAsType(source, R.id.iv_free_five_5, "field 'ivRunway29'", ImageView.class);
    // Cast to ConstraintLayout, so the whole container area responds to taps, not just one image.
    view = Utils.findRequiredView(source, R.id.cl_free_money, "field 'clMoney' and method 'onViewClicked'");
    target.clMoney = Utils.castView(view, R.id.cl_free_money, "field 'clMoney'", ConstraintLayout.class);
    clFreeMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three double-active images share the handler; the fragment tells them apart by id.
    view = Utils.findRequiredView(source, R.id.iv_free_double_active1, "field 'ivDoubleActive1' and method 'onViewClicked'");
    target.ivDoubleActive1 = Utils.castView(view, R.id.iv_free_double_active1, "field 'ivDoubleActive1'", ImageView.class);
    ivFreeDoubleActive1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_free_double_active2, "field 'ivDoubleActive2' and method 'onViewClicked'");
    target.ivDoubleActive2 = Utils.castView(view, R.id.iv_free_double_active2, "field 'ivDoubleActive2'", ImageView.class);
    ivFreeDoubleActive2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_free_double_active3, "field 'ivDoubleActive3' and method 'onViewClicked'");
    target.ivDoubleActive3 = Utils.castView(view, R.id.iv_free_double_active3, "field 'ivDoubleActive3'", ImageView.class);
    ivFreeDoubleActive3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last view that gets both a target field and a listener.
    view = Utils.findRequiredView(source, R.id.iv_free_go, "field 'ivGo' and method 'onViewClicked'");
    target.ivGo = Utils.castView(view, R.id.iv_free_go, "field 'ivGo'", ImageView.class);
    ivFreeGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here to ivFreeMoney, the views are display-only fields with no listeners.
    target.tvShowActiveTip1 = Utils.findRequiredViewAsType(source, R.id.tv_show_active_tip1, "field 'tvShowActiveTip1'", TextView.class);
    target.tvShowActiveTip2 = Utils.findRequiredViewAsType(source, R.id.tv_show_active_tip2, "field 'tvShowActiveTip2'", TextView.class);
    target.tvShowActiveTip3 = Utils.findRequiredViewAsType(source, R.id.tv_show_active_tip3, "field 'tvShowActiveTip3'", TextView.class);
    target.tvShowActiveTip4 = Utils.findRequiredViewAsType(source, R.id.tv_show_active_tip4, "field 'tvShowActiveTip4'", TextView.class);
    target.clActiveInfo = Utils.findRequiredViewAsType(source, R.id.cl_active_info, "field 'clActiveInfo'", ConstraintLayout.class);
    target.svgaFreeActive = Utils.findRequiredViewAsType(source, R.id.svga_free_active, "field 'svgaFreeActive'", SVGAImageView.class);
    // Bound as a plain View without a type check, so any view type in the layout is accepted.
    target.vFreeBg = Utils.findRequiredView(source, R.id.v_free_bg, "field 'vFreeBg'");
    target.clMoreActive = Utils.findRequiredViewAsType(source, R.id.cl_more_active, "field 'clMoreActive'", ConstraintLayout.class);
    target.ivFreeMoney = Utils.findRequiredViewAsType(source, R.id.iv_free_money, "field 'ivFreeMoney'", ImageView.class);
    // Bound only for its click, which is why the description names a method and no field.
    view = Utils.findRequiredView(source, R.id.tv_get_strategy, "method 'onViewClicked'");
    tvGetStrategyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Another click-only view with no field on target.
    view = Utils.findRequiredView(source, R.id.iv_free_go_choujiang, "method 'onViewClicked'");
    ivFreeGoChoujiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Click-only view that forwards to the same handler as the rest.
    view = Utils.findRequiredView(source, R.id.tv_score_exchange_active, "method 'onViewClicked'");
    tvScoreExchangeActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The final click-only view; this instance's reference is the only one kept.
    view = Utils.findRequiredView(source, R.id.tv_active_exchange_score, "method 'onViewClicked'");
    tvActiveExchangeScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first so the instance field can be cleared before target's fields are
    // reset.
    FreeCarFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the fragment holding no view from a discarded layout. Any
    // later use of these fields by the fragment will hit null.
    target.mTvScore = null;
    target.mTvActive = null;
    target.mTvActiveCat = null;
    target.mLlRefreshBall = null;
    target.mMarqueeView = null;
    target.mFlAd = null;
    target.ivCar = null;
    target.ivCarTo = null;
    target.ivCarRight = null;
    target.ivCarLeft = null;
    target.ivCarDown = null;
    target.ivCarActive = null;
    // The twenty-nine runway fields are cleared in the same order in which they were bound.
    target.ivRunway1 = null;
    target.ivRunway2 = null;
    target.ivRunway3 = null;
    target.ivRunway4 = null;
    target.ivRunway5 = null;
    target.ivRunway6 = null;
    target.ivRunway7 = null;
    target.ivRunway8 = null;
    target.ivRunway9 = null;
    target.ivRunway10 = null;
    target.ivRunway11 = null;
    target.ivRunway12 = null;
    target.ivRunway13 = null;
    target.ivRunway14 = null;
    target.ivRunway15 = null;
    target.ivRunway16 = null;
    target.ivRunway17 = null;
    target.ivRunway18 = null;
    target.ivRunway19 = null;
    target.ivRunway20 = null;
    target.ivRunway21 = null;
    target.ivRunway22 = null;
    target.ivRunway23 = null;
    target.ivRunway24 = null;
    target.ivRunway25 = null;
    target.ivRunway26 = null;
    target.ivRunway27 = null;
    target.ivRunway28 = null;
    target.ivRunway29 = null;
    target.clMoney = null;
    target.ivDoubleActive1 = null;
    target.ivDoubleActive2 = null;
    target.ivDoubleActive3 = null;
    target.ivGo = null;
    target.tvShowActiveTip1 = null;
    target.tvShowActiveTip2 = null;
    target.tvShowActiveTip3 = null;
    target.tvShowActiveTip4 = null;
    target.clActiveInfo = null;
    target.svgaFreeActive = null;
    target.vFreeBg = null;
    target.clMoreActive = null;
    target.ivFreeMoney = null;

    // Listeners are removed through this instance's own references, which stay valid after
    // target's fields are nulled. Each anonymous listener captures target, so removing it also
    // releases the fragment from those views.
    llRefreshBallView.setOnClickListener(null);
    llRefreshBallView = null;
    ivFreeCarToView.setOnClickListener(null);
    ivFreeCarToView = null;
    ivFreeCarRightView.setOnClickListener(null);
    ivFreeCarRightView = null;
    ivFreeCarLeftView.setOnClickListener(null);
    ivFreeCarLeftView = null;
    ivFreeCarDownView.setOnClickListener(null);
    ivFreeCarDownView = null;
    clFreeMoneyView.setOnClickListener(null);
    clFreeMoneyView = null;
    ivFreeDoubleActive1View.setOnClickListener(null);
    ivFreeDoubleActive1View = null;
    ivFreeDoubleActive2View.setOnClickListener(null);
    ivFreeDoubleActive2View = null;
    ivFreeDoubleActive3View.setOnClickListener(null);
    ivFreeDoubleActive3View = null;
    ivFreeGoView.setOnClickListener(null);
    ivFreeGoView = null;
    // These four views have no target field, so clearing them here is the only cleanup they get.
    tvGetStrategyView.setOnClickListener(null);
    tvGetStrategyView = null;
    ivFreeGoChoujiangView.setOnClickListener(null);
    ivFreeGoChoujiangView = null;
    tvScoreExchangeActiveView.setOnClickListener(null);
    tvScoreExchangeActiveView = null;
    tvActiveExchangeScoreView.setOnClickListener(null);
    // After this line the instance holds no views and no fragment.
    tvActiveExchangeScoreView = null;
  }
}
