/*
 * Resolves RankingActivity's views by id into its fields. For each view that takes taps it also
 * installs a debouncing listener that passes the tapped view to onViewClicked, so the activity
 * tells those views apart by id. Each clickable view is kept in a private field as well, because
 * unbind must remove those listeners besides clearing the activity's fields. The binding must be
 * built after the layout is in place, and unbind can run only once. Afterwards the activity holds
 * none of the bound views, and none of the clickable views can call back into it.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;
import com.pritania.widget.BarrageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;

/**
 * Binds RankingActivity's 41 fields and its 10 clickable views, every click going to
 * onViewClicked. ll_ranking_help is bound only for its click.
 */
public class RankingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind nulls it first, so a second unbind is detected.
   */
  private RankingActivity target;

  /**
   * Each view* field holds a clickable view only so unbind can detach its listener; the activity's
   * own field for the same view is cleared separately.
   */
  private View viewTvExchangeGoodNameEdit;

  private View viewTvOnclickHelp;

  private View viewClRankRush;

  private View viewClMyRankRush;

  private View viewArDrawEntrance;

  private View viewArFragmentEntrance;

  private View viewIvPrizeGot;

  private View viewSvgaPrize;

  private View viewArHelpListEntrance;

  /**
   * ll_ranking_help has no activity field, so this is the binding's only reference to it.
   */
  private View viewLlRankingHelp;

  public RankingActivity_ViewBinding(RankingActivity target) {
    // Searches the decor view, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RankingActivity_ViewBinding(final RankingActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the activity's field, stored
    // for unbind and given its listener.
    View view;
    // A missing id or a view of the wrong class throws at once with the field name in the message,
    // so a layout change shows up when the screen opens, not on first use.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.tvMyCount = Utils.findRequiredViewAsType(source, R.id.tv_my_rank_count, "field 'tvMyCount'", TextView.class);
    target.tvMyNum = Utils.findRequiredViewAsType(source, R.id.tv_my_rank_num, "field 'tvMyNum'", TextView.class);
    target.mExchangeName = Utils.findRequiredViewAsType(source, R.id.tv_exchange_good_name, "field 'mExchangeName'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'titleRight'", TextView.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    target.mFirstIcon = Utils.findRequiredViewAsType(source, R.id.iv_first_white, "field 'mFirstIcon'", ImageView.class);
    target.tvFirstName = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'tvFirstName'", TextView.class);
    target.tvFirstCount = Utils.findRequiredViewAsType(source, R.id.tv_first_count, "field 'tvFirstCount'", TextView.class);
    target.mSecondIcon = Utils.findRequiredViewAsType(source, R.id.iv_second_white, "field 'mSecondIcon'", ImageView.class);
    target.tvSecondName = Utils.findRequiredViewAsType(source, R.id.tv_second_name, "field 'tvSecondName'", TextView.class);
    target.tvSecondCount = Utils.findRequiredViewAsType(source, R.id.tv_second_count, "field 'tvSecondCount'", TextView.class);
    target.mThirdIcon = Utils.findRequiredViewAsType(source, R.id.iv_third_white, "field 'mThirdIcon'", ImageView.class);
    target.tvThirdName = Utils.findRequiredViewAsType(source, R.id.tv_third_name, "field 'tvThirdName'", TextView.class);
    target.tvThirdCount = Utils.findRequiredViewAsType(source, R.id.tv_third_count, "field 'tvThirdCount'", TextView.class);
    target.tvRankTime = Utils.findRequiredViewAsType(source, R.id.tv_rank_alert_time, "field 'tvRankTime'", TextView.class);
    target.rvRanking = Utils.findRequiredViewAsType(source, R.id.rv_ranking, "field 'rvRanking'", RecyclerView.class);
    // The field name and the id differ here; only the id decides which view is found.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sc_rank_body, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tvRankTakeCount = Utils.findRequiredViewAsType(source, R.id.tv_ranking_take_count, "field 'tvRankTakeCount'", TextView.class);
    target.tvOnclickRush = Utils.findRequiredViewAsType(source, R.id.tv_onclick_rush, "field 'tvOnclickRush'", TextView.class);
    // For clickable views the plain lookup comes first and the cast second, because the same view
    // feeds both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_onclick_help, "field 'tvOnclickHelp' and method 'onViewClicked'");
    target.tvOnclickHelp = Utils.castView(view, R.id.tv_onclick_help, "field 'tvOnclickHelp'", TextView.class);
    viewTvOnclickHelp = view;
    // DebouncingOnClickListener drops a tap that comes in while an earlier one is still being
    // handled; doClick passes on the view, so onViewClicked has to switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottomRush = Utils.findRequiredViewAsType(source, R.id.rl_bottom_rush, "field 'rlBottomRush'", RelativeLayout.class);
    target.ivMyIcon = Utils.findRequiredViewAsType(source, R.id.iv_my_rank_icon, "field 'ivMyIcon'", ImageView.class);
    target.ivRushImage = Utils.findRequiredViewAsType(source, R.id.ar_rush_image, "field 'ivRushImage'", ImageView.class);
    target.barrageView = Utils.findRequiredViewAsType(source, R.id.barrageView, "field 'barrageView'", BarrageView.class);
    view = Utils.findRequiredView(source, R.id.ar_fragment_entrance, "field 'fragmentEntrance' and method 'onViewClicked'");
    // Kept as a plain View, so there is no cast and no class check.
    target.fragmentEntrance = view;
    viewArFragmentEntrance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentEntranceTimeTv = Utils.findRequiredViewAsType(source, R.id.ar_fragment_entrance_time_tv, "field 'fragmentEntranceTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ar_draw_entrance, "field 'drawEntrance' and method 'onViewClicked'");
    // ar_draw_entrance must be an SVGAImageView in the layout, or castView throws.
    target.drawEntrance = Utils.castView(view, R.id.ar_draw_entrance, "field 'drawEntrance'", SVGAImageView.class);
    viewArDrawEntrance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ar_help_list_entrance, "field 'helpListEntrance' and method 'onViewClicked'");
    target.helpListEntrance = view;
    viewArHelpListEntrance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange_good_name_edit, "field 'goodsOrderEditEntrance' and method 'onViewClicked'");
    target.goodsOrderEditEntrance = view;
    viewTvExchangeGoodNameEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_my_rank_rush, "field 'rankRushLayout' and method 'onViewClicked'");
    target.rankRushLayout = view;
    viewClMyRankRush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.svga_prize, "field 'svgaPrize' and method 'onViewClicked'");
    // Like the draw entrance, svga_prize must be an SVGAImageView.
    target.svgaPrize = Utils.castView(view, R.id.svga_prize, "field 'svgaPrize'", SVGAImageView.class);
    viewSvgaPrize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_prize_got, "field 'ivPrizeGot' and method 'onViewClicked'");
    target.ivPrizeGot = Utils.castView(view, R.id.iv_prize_got, "field 'ivPrizeGot'", ImageView.class);
    viewIvPrizeGot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain View fields with no click handling; a view of any class passes.
    target.scrollView = Utils.findRequiredView(source, R.id.scrollView_main, "field 'scrollView'");
    target.firstOnlineTag = Utils.findRequiredView(source, R.id.ar_first_online_tag, "field 'firstOnlineTag'");
    target.secondOnlineTag = Utils.findRequiredView(source, R.id.ar_second_online_tag, "field 'secondOnlineTag'");
    target.thirdOnlineTag = Utils.findRequiredView(source, R.id.ar_third_online_tag, "field 'thirdOnlineTag'");
    target.tvPrizeNum = Utils.findRequiredViewAsType(source, R.id.tv_prize_num, "field 'tvPrizeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_rank_rush, "field 'clRankRush' and method 'onViewClicked'");
    // cl_rank_rush must be a ConstraintLayout; cl_my_rank_rush above is stored untyped.
    target.clRankRush = Utils.castView(view, R.id.cl_rank_rush, "field 'clRankRush'", ConstraintLayout.class);
    viewClRankRush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'mMarqueeView'", MarqueeView.class);
    // Bound for its click only: the view gets the listener but no activity field.
    view = Utils.findRequiredView(source, R.id.ll_ranking_help, "method 'onViewClicked'");
    viewLlRankingHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RankingActivity target = this.target;
    // The first unbind nulls target; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field set in the constructor, clickable ones included, so the activity
    // no longer holds any bound view.
    target.mToolbar = null;
    target.mTvTitleName = null;
    target.tvMyCount = null;
    target.tvMyNum = null;
    target.mExchangeName = null;
    target.titleRight = null;
    target.mFlAd = null;
    target.mFirstIcon = null;
    target.tvFirstName = null;
    target.tvFirstCount = null;
    target.mSecondIcon = null;
    target.tvSecondName = null;
    target.tvSecondCount = null;
    target.mThirdIcon = null;
    target.tvThirdName = null;
    target.tvThirdCount = null;
    target.tvRankTime = null;
    target.rvRanking = null;
    target.mRefreshLayout = null;
    target.tvRankTakeCount = null;
    target.tvOnclickRush = null;
    target.tvOnclickHelp = null;
    target.rlBottomRush = null;
    target.ivMyIcon = null;
    target.ivRushImage = null;
    target.barrageView = null;
    target.fragmentEntrance = null;
    target.fragmentEntranceTimeTv = null;
    target.drawEntrance = null;
    target.helpListEntrance = null;
    target.goodsOrderEditEntrance = null;
    target.rankRushLayout = null;
    target.svgaPrize = null;
    target.ivPrizeGot = null;
    target.scrollView = null;
    target.firstOnlineTag = null;
    target.secondOnlineTag = null;
    target.thirdOnlineTag = null;
    target.tvPrizeNum = null;
    target.clRankRush = null;
    target.mMarqueeView = null;

    // Each listener captures the activity, so it is removed to break the link from the view back
    // to the activity; the stored reference is then dropped.
    viewTvExchangeGoodNameEdit.setOnClickListener(null);
    viewTvExchangeGoodNameEdit = null;
    viewTvOnclickHelp.setOnClickListener(null);
    viewTvOnclickHelp = null;
    viewClRankRush.setOnClickListener(null);
    viewClRankRush = null;
    viewClMyRankRush.setOnClickListener(null);
    viewClMyRankRush = null;
    viewArDrawEntrance.setOnClickListener(null);
    viewArDrawEntrance = null;
    viewArFragmentEntrance.setOnClickListener(null);
    viewArFragmentEntrance = null;
    viewIvPrizeGot.setOnClickListener(null);
    viewIvPrizeGot = null;
    viewSvgaPrize.setOnClickListener(null);
    viewSvgaPrize = null;
    viewArHelpListEntrance.setOnClickListener(null);
    viewArHelpListEntrance = null;
    // The help row is detached here too, although it never had an activity field.
    viewLlRankingHelp.setOnClickListener(null);
    viewLlRankingHelp = null;
  }
}
