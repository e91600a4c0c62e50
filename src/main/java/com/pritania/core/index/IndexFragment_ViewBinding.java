/*
 * Looks up views in the fragment's inflated layout, stores them in IndexFragment fields, and sends
 * clicks on eight views to the fragment's onclick method. The constructor does all binding at
 * once, and unbind undoes it: it clears the fragment's fields, then removes each click listener.
 * The binding keeps its own references to every clicked view so that unbind can reach them. Call
 * unbind only once per binding, because target is cleared on the first call and a second call
 * throws.
 */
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

public class IndexFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here means the bindings have
     * already been released.
     */
    private IndexFragment target;
    /**
     * Each view field below holds a view that has a click listener, so unbind can detach it;
     * tv_reload and ll_score are held only here, because the fragment has no field for them.
     */
    private View viewTvMarquee;
    private View viewFlSearch;
    private View viewFiDrawEntrance;
    private View viewIvClockIn;
    private View viewFiFragmentEntrance;
    private View viewTvDrawCard;
    private View viewTvReload;
    private View viewLlScore;

    /**
     * source must be a root that contains every id used below. findRequiredView throws
     * IllegalStateException, quoting the description text, when an id is missing, and castView
     * throws when a view is not the expected class, so layout changes fail at bind time.
     */
    public IndexFragment_ViewBinding(final IndexFragment target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
        View view;
        // One lookup serves both the field and the click method, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.tv_marquee, "field 'mTvMarquee' and method 'onclick'");
        target.mTvMarquee = Utils.castView(view, R.id.tv_marquee, "field 'mTvMarquee'", TextView.class);
        viewTvMarquee = view;
        // All eight listeners pass the tapped view to the same onclick, so the fragment must tell
        // them apart by v.getId(); DebouncingOnClickListener drops repeated rapid taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_search, "field 'mFlSearch' and method 'onclick'");
        target.mFlSearch = Utils.castView(view, R.id.fl_search, "field 'mFlSearch'", FrameLayout.class);
        viewFlSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.mLl404 = Utils.findRequiredViewAsType(source, R.id.ll_404, "field 'mLl404'", LinearLayout.class);
        // The skeleton views are bound as plain View with no cast, so any view class in the layout
        // is accepted.
        target.mViewSkeleton = Utils.findRequiredView(source, R.id.v_skeleton, "field 'mViewSkeleton'");
        target.mViewSkeleton2 = Utils.findRequiredView(source, R.id.v_skeleton2, "field 'mViewSkeleton2'");
        view = Utils.findRequiredView(source, R.id.fi_draw_entrance, "field 'drawEntrance' and method 'onclick'");
        target.drawEntrance = Utils.castView(view, R.id.fi_draw_entrance, "field 'drawEntrance'", SVGAImageView.class);
        viewFiDrawEntrance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fi_fragment_entrance, "field 'fragmentEntrance' and method 'onclick'");
        // Assigned without castView, so this field only needs to be a View.
        target.fragmentEntrance = view;
        viewFiFragmentEntrance = view;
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
        viewIvClockIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_draw_card, "field 'mTvDrawCard' and method 'onclick'");
        target.mTvDrawCard = Utils.castView(view, R.id.tv_draw_card, "field 'mTvDrawCard'", TextView.class);
        viewTvDrawCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // Bound only for its click; nothing is assigned on the fragment for this id.
        view = Utils.findRequiredView(source, R.id.tv_reload, "method 'onclick'");
        viewTvReload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_score, "method 'onclick'");
        viewLlScore = view;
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
        // Reading target and then nulling it before any other work makes a repeated unbind fail
        // fast instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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

        // Listeners must be removed because each anonymous listener captures the fragment; leaving
        // them attached would keep the fragment reachable through these views.
        viewTvMarquee.setOnClickListener(null);
        viewTvMarquee = null;
        viewFlSearch.setOnClickListener(null);
        viewFlSearch = null;
        viewFiDrawEntrance.setOnClickListener(null);
        viewFiDrawEntrance = null;
        viewFiFragmentEntrance.setOnClickListener(null);
        viewFiFragmentEntrance = null;
        viewIvClockIn.setOnClickListener(null);
        viewIvClockIn = null;
        viewTvDrawCard.setOnClickListener(null);
        viewTvDrawCard = null;
        viewTvReload.setOnClickListener(null);
        viewTvReload = null;
        viewLlScore.setOnClickListener(null);
        viewLlScore = null;
    }
}
