/*
 * Runs the two-step home screen guide. showGuide1 highlights one view, and when that overlay is
 * dismissed its listener opens showGuide2 on the second view. Only the end of step two records the
 * home guide as done in SpGuide, opens the sign flow on the main screen and logs the dismiss
 * event, so step one's dismissal records nothing by itself. Neither method reads the stored
 * status, so each call shows the guide again. The class keeps no state beyond its singleton
 * instance.
 */
package com.pritania.util.guide.home;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.cache.guide.SpGuide;
import com.pritania.util.DpAndPx;
import com.pritania.util.SignHelper;

/**
 * 引导提示
 */
public class HomeGuideUtil {

    /**
     * volatile so that the double-checked locking in getInstance never gives another thread a
     * partly built instance.
     */
    private static volatile HomeGuideUtil instance;

    public static HomeGuideUtil getInstance() {
        if (instance == null) {
            synchronized (HomeGuideUtil.class) {
                if (instance == null) {
                    instance = new HomeGuideUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 第一步引导
     *
     * @param targetView1 目标view1
     * @param targetView2 目标view2，签到view,下一步需要显示
     */
    public void showGuide1(final FragmentActivity mActivity, View targetView1, View targetView2) {
        GuideBuilder builder = new GuideBuilder();
        // Alpha 204 of 255 gives a mask about 80% opaque, and step two uses the same value.
        builder.setTargetView(targetView1)
                .setAlpha(204)//透明度
                .setHighTargetGraphStyle(1);//圆形镂空区域
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                StatisticsHelper.onEvent(mActivity,"guide_main_show");
            }

            @Override
            public void onDismiss() {
                // targetView2 is captured by this listener, so step two highlights the view passed
                // at the start of step one.
                showGuide2(mActivity, targetView2);
            }
        });
        builder.addComponent(new HomeGuideComponent1());
        Guide guide = builder.createGuide();
        guide.show(mActivity);
    }

    /**
     * 第二步引导
     *
     * @param targetView 目标view,签到入口
     */
    public void showGuide2(final FragmentActivity mActivity, View targetView) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(targetView)
                .setAlpha(204)//透明度
                .setHighTargetCorner(DpAndPx.dip2px(36))//边角弧度
                .setHighTargetPaddingLeft(DpAndPx.dip2px(12))//控件四周留白距离
                .setHighTargetPaddingRight(DpAndPx.dip2px(12))//控件四周留白距离
                .setHighTargetPaddingTop(DpAndPx.dip2px(5))//控件四周留白距离
                .setHighTargetPaddingBottom(DpAndPx.dip2px(5))//控件四周留白距离
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // The status is saved before the sign flow opens, so it is already recorded if
                // openSignAtMain throws, and the empty callback ignores that flow's result.
                SpGuide.setHomeGuideStatus(mActivity, true);
                SignHelper.openSignAtMain(mActivity,()->{});
                StatisticsHelper.onEvent(mActivity,"guide_main_dismiss");
            }
        });
        builder.addComponent(new HomeGuideComponent2());
        Guide guide = builder.createGuide();
        guide.show(mActivity);
    }
}
