package com.pritania.core.index;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;

/**
 * Binds IndexFragment's view fields and click handlers to a view tree. Every bound id must exist
 * in the layout, or construction throws and the later bindings never run.
 */
public class IndexFragment_ViewBinding implements Unbinder {
    private IndexFragment target;
    /**
     * Each view kept here is held only so unbind can detach its click listener.
     */
    private View view7f0a0b37;
    private View view7f0a035e;
    private View view7f0a034e;
    private View view7f0a0443;
    private View view7f0a034f;
    private View view7f0a0ab3;
    private View view7f0a0b8a;
    private View view7f0a07d7;

    /**
     * Lookups fail fast. A missing id, or a view of the wrong class, throws with the quoted field
     * description in the message.
     */
    public IndexFragment_ViewBinding(final IndexFragment target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_marquee, "field 'mTvMarquee' and method 'onclick'");
        target.mTvMarquee = Utils.castView(view, R.id.tv_marquee, "field 'mTvMarquee'", TextView.class);
        view7f0a0b37 = view;
        // Every clickable view here calls the same onclick, so that handler must tell them apart
        // by the id of v. ButterKnife's debouncing drops a further click on any bound view until
        // the next frame.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_search, "field 'mFlSearch' and method 'onclick'");
        target.mFlSearch = Utils.castView(view, R.id.fl_search, "field 'mFlSearch'", FrameLayout.class);
        view7f0a035e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.mLl404 = Utils.findRequiredViewAsType(source, R.id.ll_404, "field 'mLl404'", LinearLayout.class);
        target.mViewSkeleton = Utils.findRequiredView(source, R.id.v_skeleton, "field 'mViewSkeleton'");
        target.mViewSkeleton2 = Utils.findRequiredView(source, R.id.v_skeleton2, "field 'mViewSkeleton2'");
        view = Utils.findRequiredView(source, R.id.fi_draw_entrance, "field 'drawEntrance' and method 'onclick'");
        target.drawEntrance = Utils.castView(view, R.id.fi_draw_entrance, "field 'drawEntrance'", SVGAImageView.class);
        view7f0a034e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fi_fragment_entrance, "field 'fragmentEntrance' and method 'onclick'");
        // Kept as a plain View with no cast, so any view class at this id is accepted.
        target.fragmentEntrance = view;
        view7f0a034f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.fragmentEntranceTimeTv = Utils.findRequiredViewAsType(source, R.id.fi_fragment_entrance_time_tv, "field 'fragmentEntranceTimeTv'", TextView.class);
        target.totalScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'totalScoreTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_clock_in, "field 'mIvClockIn' and method 'onclick'");
        target.mIvClockIn = Utils.castView(view, R.id.iv_clock_in, "field 'mIvClockIn'", ImageView.class);
        view7f0a0443 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_draw_card, "field 'mTvDrawCard' and method 'onclick'");
        target.mTvDrawCard = Utils.castView(view, R.id.tv_draw_card, "field 'mTvDrawCard'", TextView.class);
        view7f0a0ab3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // tv_reload and ll_score get a click handler but no field on the target.
        view = Utils.findRequiredView(source, R.id.tv_reload, "method 'onclick'");
        view7f0a0b8a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_score, "method 'onclick'");
        view7f0a07d7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        IndexFragment target = this.target;
        // target is cleared right after this check, so a second unbind always throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from reaching views after they are unbound.
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mTvMarquee = null;
        target.mFlSearch = null;
        target.mLl404 = null;
        target.mViewSkeleton = null;
        target.mViewSkeleton2 = null;
        target.drawEntrance = null;
        target.fragmentEntrance = null;
        target.fragmentEntranceTimeTv = null;
        target.totalScoreTv = null;
        target.mIvClockIn = null;
        target.mTvDrawCard = null;

        // Listeners are removed so the views no longer hold references back to the fragment.
        view7f0a0b37.setOnClickListener(null);
        view7f0a0b37 = null;
        view7f0a035e.setOnClickListener(null);
        view7f0a035e = null;
        view7f0a034e.setOnClickListener(null);
        view7f0a034e = null;
        view7f0a034f.setOnClickListener(null);
        view7f0a034f = null;
        view7f0a0443.setOnClickListener(null);
        view7f0a0443 = null;
        view7f0a0ab3.setOnClickListener(null);
        view7f0a0ab3 = null;
        view7f0a0b8a.setOnClickListener(null);
        view7f0a0b8a = null;
        view7f0a07d7.setOnClickListener(null);
        view7f0a07d7 = null;
    }
}
