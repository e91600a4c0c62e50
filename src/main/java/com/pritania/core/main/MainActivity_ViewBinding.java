/*
 * Binds views in MainActivity's layout to activity fields and sends clicks on three of them to the
 * activity's onViewClicked method through debouncing listeners. The constructor binds everything
 * at once; unbind clears the fields and then detaches the listeners. A second unbind call throws.
 */
package com.pritania.core.main;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the bindings as released.
     */
    private MainActivity target;
    /**
     * These fields keep the clickable views so unbind can remove their listeners.
     */
    private View viewClGuideExchangeRecord;
    private View viewClGuideMy;
    private View viewIvMainTabCover;

    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the lookup root, so this constructor works only after
        // the activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        // Bound as a plain View, so any view class at this id is accepted.
        target.mineRedPoint = Utils.findRequiredView(source, R.id.am_mine_red_point, "field 'mineRedPoint'");
        // findRequiredView and castView throw IllegalStateException when the id is missing or the
        // view has another class, quoting this description.
        View view = Utils.findRequiredView(source, R.id.cl_guide_exchange_record, "field 'clGuideExchange' and method 'onViewClicked'");
        target.clGuideExchange = Utils.castView(view, R.id.cl_guide_exchange_record, "field 'clGuideExchange'", ConstraintLayout.class);
        viewClGuideExchangeRecord = view;
        // All three listeners pass the tapped view to onViewClicked, which must branch on its id;
        // repeated rapid taps are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_guide_my, "field 'clGuideMy' and method 'onViewClicked'");
        target.clGuideMy = Utils.castView(view, R.id.cl_guide_my, "field 'clGuideMy'", ConstraintLayout.class);
        viewClGuideMy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_main_tab_cover, "field 'ivMainTabCover' and method 'onViewClicked'");
        target.ivMainTabCover = Utils.castView(view, R.id.iv_main_tab_cover, "field 'ivMainTabCover'", ImageView.class);
        viewIvMainTabCover = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Clearing target first makes any later unbind throw instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTabLayout = null;
        target.mineRedPoint = null;
        target.clGuideExchange = null;
        target.clGuideMy = null;
        target.ivMainTabCover = null;

        // Each listener captures the activity, so detaching them stops these views from keeping it
        // reachable after unbind.
        viewClGuideExchangeRecord.setOnClickListener(null);
        viewClGuideExchangeRecord = null;
        viewClGuideMy.setOnClickListener(null);
        viewClGuideMy = null;
        viewIvMainTabCover.setOnClickListener(null);
        viewIvMainTabCover = null;
    }
}
