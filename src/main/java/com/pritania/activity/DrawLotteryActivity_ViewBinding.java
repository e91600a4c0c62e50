/*
 * Binds sixteen fields of DrawLotteryActivity to views looked up by id in the given root and sends
 * clicks from seven views to its onViewClicked. Image, SVGA, text and toolbar views are cast to
 * their declared types. The two next layouts, the coin button and the fragment entrance are kept
 * as plain View. Three clickable views (draw record, draw button layout and watch video button)
 * get no field and are held only by this binding's listener references. unbind nulls all sixteen
 * fields and detaches all seven listeners, and can run only once.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;

public class DrawLotteryActivity_ViewBinding implements Unbinder {
  private DrawLotteryActivity target;

  /**
   * Each of these fields holds one clickable view so unbind can remove its listener; the
   * activity's own fields are cleared separately.
   */
  private View queueInfoView;

  private View puzzleCountView;

  private View coinBtnView;

  private View fragmentEntranceView;

  private View drawRecordView;

  private View drawBtnLayoutView;

  private View watchVideoBtnView;

  public DrawLotteryActivity_ViewBinding(DrawLotteryActivity target) {
    // With only an activity, lookups search its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DrawLotteryActivity_ViewBinding(final DrawLotteryActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawOldBtn = Utils.findRequiredViewAsType(source, R.id.adl_draw_old_btn, "field 'drawOldBtn'", ImageView.class);
    target.drawContentOldImage = Utils.findRequiredViewAsType(source, R.id.adl_draw_content_default_image, "field 'drawContentOldImage'", ImageView.class);
    // The SVGA views are bound by type like the others, so a view of another class under that id
    // fails the cast at bind time.
    target.drawContentSvgImage = Utils.findRequiredViewAsType(source, R.id.adl_draw_content_svg, "field 'drawContentSvgImage'", SVGAImageView.class);
    target.drawBtnSvgImage = Utils.findRequiredViewAsType(source, R.id.adl_draw_btn_svg, "field 'drawBtnSvgImage'", SVGAImageView.class);
    target.leaveTimesTv = Utils.findRequiredViewAsType(source, R.id.adl_leave_times, "field 'leaveTimesTv'", TextView.class);
    // queueInfoTv is both a bound field and a click source, so the found view is cast for the
    // field and also stored for listener removal.
    view = Utils.findRequiredView(source, R.id.adl_queue_info_tv, "field 'queueInfoTv' and method 'onViewClicked'");
    target.queueInfoTv = Utils.castView(view, R.id.adl_queue_info_tv, "field 'queueInfoTv'", TextView.class);
    queueInfoView = view;
    // All seven listeners call the same onViewClicked and pass the clicked view, so the handler
    // receives the view and can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adl_puzzle_count_tv, "field 'puzzleCountTv' and method 'onViewClicked'");
    target.puzzleCountTv = Utils.castView(view, R.id.adl_puzzle_count_tv, "field 'puzzleCountTv'", TextView.class);
    puzzleCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.coinCountTv = Utils.findRequiredViewAsType(source, R.id.adl_coin_count_tv, "field 'coinCountTv'", TextView.class);
    target.watchVideoCountTv = Utils.findRequiredViewAsType(source, R.id.adl_watch_video_count_tv, "field 'watchVideoCountTv'", TextView.class);
    // Bound without a type check because the field is a plain View.
    target.nextTitleLayout = Utils.findRequiredView(source, R.id.adl_open_next_title_layout, "field 'nextTitleLayout'");
    target.nextBtnLayout = Utils.findRequiredView(source, R.id.adl_open_next_btn_layout, "field 'nextBtnLayout'");
    // The coin button is exposed as a plain View but still takes clicks.
    view = Utils.findRequiredView(source, R.id.adl_coin_btn, "field 'coinBtnLayout' and method 'onViewClicked'");
    target.coinBtnLayout = view;
    coinBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMarquee = Utils.findRequiredViewAsType(source, R.id.adl_tv_marquee, "field 'tvMarquee'", TextView.class);
    // The fragment entrance is clickable as a whole; its time text is bound separately below.
    view = Utils.findRequiredView(source, R.id.ar_fragment_entrance, "field 'fragmentEntrance' and method 'onViewClicked'");
    target.fragmentEntrance = view;
    fragmentEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentEntranceTimeTv = Utils.findRequiredViewAsType(source, R.id.ar_fragment_entrance_time_tv, "field 'fragmentEntranceTimeTv'", TextView.class);
    // The description names only the method, because this view has no field in the activity and
    // only its listener is set.
    view = Utils.findRequiredView(source, R.id.adl_draw_record, "method 'onViewClicked'");
    drawRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adl_draw_btn_layout, "method 'onViewClicked'");
    drawBtnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adl_watch_video_btn, "method 'onViewClicked'");
    watchVideoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DrawLotteryActivity target = this.target;
    // Throws on a second call, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.drawOldBtn = null;
    target.drawContentOldImage = null;
    target.drawContentSvgImage = null;
    target.drawBtnSvgImage = null;
    target.leaveTimesTv = null;
    target.queueInfoTv = null;
    target.puzzleCountTv = null;
    target.coinCountTv = null;
    target.watchVideoCountTv = null;
    target.nextTitleLayout = null;
    target.nextBtnLayout = null;
    target.coinBtnLayout = null;
    target.tvMarquee = null;
    target.fragmentEntrance = null;
    target.fragmentEntranceTimeTv = null;

    // Each listener view was set in the constructor, so these references are non-null here; they
    // are detached after the activity's fields are cleared.
    queueInfoView.setOnClickListener(null);
    queueInfoView = null;
    puzzleCountView.setOnClickListener(null);
    puzzleCountView = null;
    coinBtnView.setOnClickListener(null);
    coinBtnView = null;
    fragmentEntranceView.setOnClickListener(null);
    fragmentEntranceView = null;
    drawRecordView.setOnClickListener(null);
    drawRecordView = null;
    drawBtnLayoutView.setOnClickListener(null);
    drawBtnLayoutView = null;
    watchVideoBtnView.setOnClickListener(null);
    watchVideoBtnView = null;
  }
}
