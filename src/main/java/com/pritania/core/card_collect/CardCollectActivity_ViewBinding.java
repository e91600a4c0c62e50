/*
 * Binds a CardCollectActivity's fields to views in its layout and sends clicks on seven of those
 * views to the activity's single onclick method, in ButterKnife's generated-binding style. All
 * lookups happen in the constructor, and each one is required. A missing id or a view of the wrong
 * type therefore fails right away, with an exception naming the field or method it was meant for.
 * unbind later nulls every field it set and detaches every listener it added, and it may be called
 * only once per binding.
 */
package com.pritania.core.card_collect;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;
import com.sunfusheng.marqueeview.MarqueeView;

public class CardCollectActivity_ViewBinding implements Unbinder
{
    /**
     * Holds the bound activity so unbind can clear its fields; it becomes null after unbind, which
     * is how a repeated unbind is detected.
     */
    private CardCollectActivity target;
    /**
     * These seven references exist so unbind can reach the clickable views after it has already
     * nulled the activity's fields, and also reach the three click-only views that have no field
     * at all.
     */
    private View viewVideo;
    private View viewSign;
    private View viewShare;
    private View viewSelect;
    private View viewFinish;
    private View viewLuckyBag;
    private View viewChargePower;

    /**
     * Searches from the window's decor view, so any view in the activity's window can be found;
     * the content view must already be set, or every required lookup fails.
     */
    public CardCollectActivity_ViewBinding(CardCollectActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Fields are assigned directly on target, so every bound field in CardCollectActivity must be
     * accessible from this package; target is final because the anonymous listeners below capture
     * it.
     */
    public CardCollectActivity_ViewBinding(final CardCollectActivity target, View source)
    {
        this.target = target;

        // The quoted description is used only in the exception message if the id is missing or the
        // view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // ll_select is bound as a plain View, so no type check is made for it.
        target.ll_select = Utils.findRequiredView(source, R.id.ll_select, "field 'll_select'");
        target.ll_detail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'll_detail'", ScrollView.class);
        target.rl_my_card = Utils.findRequiredViewAsType(source, R.id.rl_my_card, "field 'rl_my_card'", RelativeLayout.class);
        target.iv_logo_1 = Utils.findRequiredViewAsType(source, R.id.iv_logo_1, "field 'iv_logo_1'", ImageView.class);
        target.tv_logo_1 = Utils.findRequiredViewAsType(source, R.id.tv_logo_1, "field 'tv_logo_1'", TextView.class);
        target.iv_logo_2 = Utils.findRequiredViewAsType(source, R.id.iv_logo_2, "field 'iv_logo_2'", ImageView.class);
        target.tv_logo_2 = Utils.findRequiredViewAsType(source, R.id.tv_logo_2, "field 'tv_logo_2'", TextView.class);
        target.iv_logo_3 = Utils.findRequiredViewAsType(source, R.id.iv_logo_3, "field 'iv_logo_3'", ImageView.class);
        target.tv_logo_3 = Utils.findRequiredViewAsType(source, R.id.tv_logo_3, "field 'tv_logo_3'", TextView.class);
        target.iv_logo_4 = Utils.findRequiredViewAsType(source, R.id.iv_logo_4, "field 'iv_logo_4'", ImageView.class);
        target.tv_logo_4 = Utils.findRequiredViewAsType(source, R.id.tv_logo_4, "field 'tv_logo_4'", TextView.class);
        target.iv_logo_5 = Utils.findRequiredViewAsType(source, R.id.iv_logo_5, "field 'iv_logo_5'", ImageView.class);
        target.tv_logo_5 = Utils.findRequiredViewAsType(source, R.id.tv_logo_5, "field 'tv_logo_5'", TextView.class);
        target.iv_logo_6 = Utils.findRequiredViewAsType(source, R.id.iv_logo_6, "field 'iv_logo_6'", ImageView.class);
        target.tv_logo_6 = Utils.findRequiredViewAsType(source, R.id.tv_logo_6, "field 'tv_logo_6'", TextView.class);
        target.iv_logo_7 = Utils.findRequiredViewAsType(source, R.id.iv_logo_7, "field 'iv_logo_7'", ImageView.class);
        target.tv_logo_7 = Utils.findRequiredViewAsType(source, R.id.tv_logo_7, "field 'tv_logo_7'", TextView.class);
        target.iv_logo_8 = Utils.findRequiredViewAsType(source, R.id.iv_logo_8, "field 'iv_logo_8'", ImageView.class);
        target.tv_logo_8 = Utils.findRequiredViewAsType(source, R.id.tv_logo_8, "field 'tv_logo_8'", TextView.class);
        target.iv_logo_9 = Utils.findRequiredViewAsType(source, R.id.iv_logo_9, "field 'iv_logo_9'", ImageView.class);
        target.tv_logo_9 = Utils.findRequiredViewAsType(source, R.id.tv_logo_9, "field 'tv_logo_9'", TextView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.tv_compose = Utils.findRequiredViewAsType(source, R.id.tv_compose, "field 'tv_compose'", TextView.class);
        target.tv_power_sum = Utils.findRequiredViewAsType(source, R.id.tv_power_sum, "field 'tv_power_sum'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_title_sign = Utils.findRequiredViewAsType(source, R.id.tv_title_sign, "field 'tv_title_sign'", TextView.class);
        target.tv_title_share = Utils.findRequiredViewAsType(source, R.id.tv_title_share, "field 'tv_title_share'", TextView.class);
        target.tv_goto_share = Utils.findRequiredViewAsType(source, R.id.tv_goto_share, "field 'tv_goto_share'", TextView.class);
        target.tv_goto_sign = Utils.findRequiredViewAsType(source, R.id.tv_goto_sign, "field 'tv_goto_sign'", TextView.class);
        target.tv_title_video = Utils.findRequiredViewAsType(source, R.id.tv_title_video, "field 'tv_title_video'", TextView.class);
        target.tv_goto_video = Utils.findRequiredViewAsType(source, R.id.tv_goto_video, "field 'tv_goto_video'", TextView.class);
        target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'mMarqueeView'", MarqueeView.class);
        // One lookup serves both a field and a click binding; the description names both so a
        // missing view reports both uses.
        View view = Utils.findRequiredView(source, R.id.ll_video, "field 'mRlVideo' and method 'onclick'");
        // castView checks the already-found view against RelativeLayout instead of searching the
        // tree again.
        target.mRlVideo = Utils.castView(view, R.id.ll_video, "field 'mRlVideo'", RelativeLayout.class);
        // Kept separately because unbind nulls mRlVideo before it removes listeners.
        viewVideo = view;
        // In ButterKnife, this listener drops a click that arrives before the main thread
        // re-enables clicking; the enabled flag is shared by every such listener, so a fast tap on
        // two of these views fires onclick only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                // Every binding calls the same onclick, so the activity must tell the views apart
                // by the id of v.
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sign, "field 'mRlSignIn' and method 'onclick'");
        target.mRlSignIn = Utils.castView(view, R.id.ll_sign, "field 'mRlSignIn'", RelativeLayout.class);
        viewSign = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'onclick'");
        target.mLlShare = Utils.castView(view, R.id.ll_share, "field 'mLlShare'", RelativeLayout.class);
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onclick(v);
            }
        });
        target.mTvMoreTask = Utils.findRequiredViewAsType(source, R.id.tv_more_task, "field 'mTvMoreTask'", TextView.class);
        target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
        // tv_select has a click binding but no field, so its only reference is viewSelect.
        view = Utils.findRequiredView(source, R.id.tv_select, "method 'onclick'");
        viewSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_finish, "method 'onclick'");
        viewFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onclick(v);
            }
        });
        // iv_lucky_bag and iv_charge_power follow the same click-only pattern as tv_select and
        // ll_finish.
        view = Utils.findRequiredView(source, R.id.iv_lucky_bag, "method 'onclick'");
        viewLuckyBag = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_charge_power, "method 'onclick'");
        viewChargePower = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onclick(v);
            }
        });
    }

    /**
     * Must run at most once; after it runs, the activity's bound fields are all null, so code that
     * touches them later would get a NullPointerException.
     */
    @Override
    public void unbind()
    {
        CardCollectActivity target = this.target;
        // A second call finds target already null and throws instead of clearing anything twice.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so a call that re-enters during the clearing also
        // hits the check above.
        this.target = null;

        target.recyclerView = null;
        target.ll_select = null;
        target.ll_detail = null;
        target.rl_my_card = null;
        target.iv_logo_1 = null;
        target.tv_logo_1 = null;
        target.iv_logo_2 = null;
        target.tv_logo_2 = null;
        target.iv_logo_3 = null;
        target.tv_logo_3 = null;
        target.iv_logo_4 = null;
        target.tv_logo_4 = null;
        target.iv_logo_5 = null;
        target.tv_logo_5 = null;
        target.iv_logo_6 = null;
        target.tv_logo_6 = null;
        target.iv_logo_7 = null;
        target.tv_logo_7 = null;
        target.iv_logo_8 = null;
        target.tv_logo_8 = null;
        target.iv_logo_9 = null;
        target.tv_logo_9 = null;
        target.tv_tip = null;
        target.tv_compose = null;
        target.tv_power_sum = null;
        target.tv_time = null;
        target.tv_title_sign = null;
        target.tv_title_share = null;
        target.tv_goto_share = null;
        target.tv_goto_sign = null;
        target.tv_title_video = null;
        target.tv_goto_video = null;
        target.mMarqueeView = null;
        target.mRlVideo = null;
        target.mRlSignIn = null;
        target.mLlShare = null;
        target.mTvMoreTask = null;
        target.mTvTitleRight = null;

        // Removing each listener drops the anonymous class that captured target, so the views no
        // longer keep the activity reachable through their click handlers.
        viewVideo.setOnClickListener(null);
        viewVideo = null;
        viewSign.setOnClickListener(null);
        viewSign = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewSelect.setOnClickListener(null);
        viewSelect = null;
        viewFinish.setOnClickListener(null);
        viewFinish = null;
        viewLuckyBag.setOnClickListener(null);
        viewLuckyBag = null;
        viewChargePower.setOnClickListener(null);
        viewChargePower = null;
    }
}
