/*
 * Walks the rank page through a five-step guide over the views in viewList. Each step highlights
 * one view, and the dismissal of its overlay starts the next step. Step five ends the chain: it
 * records the guide as used in SpGuide and posts onRankGuideFinished on the event bus. Each live
 * Guide sits in a static field, so its component's button and release() can dismiss it, and the
 * releasing flag stops the chain while release() runs.
 */
package com.pritania.util.guide.rank;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.pritania.cache.guide.SpGuide;
import com.pritania.event.EventBusObject;
import com.pritania.plugs.SimpleListener;
import com.pritania.util.DpAndPx;

import com.sw.basiclib.event.base.EventBusHelper;

import java.util.List;

/**
 * 排行页引导，依次高亮viewList中的控件
 */
public class RankGuideUtil {

    /**
     * Each field holds one step's guide while it may be on screen. The button handler and
     * release() dismiss it and then set it to null, so it is not dismissed twice.
     */
    public static Guide guide1, guide2, guide3, guide4, guide5;

    /** Set while release() dismisses the guides, so a dismissal does not start the next step. */
    private static boolean releasing;

    public static void showRankGuide1(final FragmentActivity mActivity, boolean isBattleGuiding/*龟战是否引导中*/, List<View> viewList) {
        if (isBattleGuiding) return;
        if (SpGuide.isRankGuideUsed(mActivity)) return;
        // Later steps read indexes 1 to 3 without a size check, so a list of fewer than four views
        // throws IndexOutOfBoundsException when one of those steps starts.
        if (viewList == null || viewList.size() == 0) return;
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(viewList.get(0))
                .setAlpha(204)//透明度
                .setHighTargetCorner(24)//边角弧度
                .setOutsideTouchable(false)
                .setHighTargetPaddingTop(DpAndPx.dip2px(-150))//控件四周留白距离
                .setHighTargetPaddingBottom(DpAndPx.dip2px(75))//控件四周留白距离
                .setHighTargetPaddingLeft(DpAndPx.dip2px(-15))//控件四周留白距离
                .setHighTargetPaddingRight(DpAndPx.dip2px(-15));//控件四周留白距离;
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Runs on any dismissal of step one, not only one from the button. showRankGuide2
                // returns at once while release() is running.
                showRankGuide2(mActivity, viewList);
            }
        });
        builder.addComponent(new RankGuideComponent1(new SimpleListener() {
            @Override
            public void onListen() {
                // The dismissal moves the guide on through onDismiss above. The field is cleared
                // so that release() later skips this guide.
                if (guide1 != null) {
                    guide1.dismiss();
                    guide1 = null;
                }
            }
        }));
        // The field is assigned before show, so the button handler and release() can reach the
        // guide as soon as it is displayed.
        guide1 = builder.createGuide();
        guide1.show(mActivity);
    }

    public static void showRankGuide2(final FragmentActivity mActivity, List<View> viewList) {
        // Returns here while release() dismisses the guides, so clearing the screen does not open
        // the next step. Steps three to five make the same check.
        if (releasing) return;
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(viewList.get(1))
                .setAlpha(204)//透明度
                .setHighTargetPadding(DpAndPx.dip2px(15))//控件四周留白距离
                .setHighTargetGraphStyle(1)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                // The highlighted view is disabled while this step shows, so a tap on it does not
                // run its own action. onDismiss enables it again before moving on, and steps three
                // and four do the same for their views.
                viewList.get(1).setEnabled(false);
            }

            @Override
            public void onDismiss() {
                viewList.get(1).setEnabled(true);
                showRankGuide3(mActivity, viewList);
            }
        });
        builder.addComponent(new RankGuideComponent2(new SimpleListener() {
            @Override
            public void onListen() {
                if (guide2 != null) {
                    guide2.dismiss();
                    guide2 = null;
                }
            }
        }));
        guide2 = builder.createGuide();
        guide2.show(mActivity);
    }

    public static void showRankGuide3(final FragmentActivity mActivity, List<View> viewList) {
        if (releasing) return;
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(viewList.get(2))
                .setAlpha(204)//透明度
                .setHighTargetPadding(DpAndPx.dip2px(8))//控件四周留白距离
                .setHighTargetGraphStyle(1)
                .setOutsideTouchable(false);

        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                viewList.get(2).setEnabled(false);
            }

            @Override
            public void onDismiss() {
                viewList.get(2).setEnabled(true);
                showRankGuide4(mActivity, viewList);
            }
        });
        builder.addComponent(new RankGuideComponent3(new SimpleListener() {
            @Override
            public void onListen() {
                if (guide3 != null) {
                    guide3.dismiss();
                    guide3 = null;
                }
            }
        }));
        guide3 = builder.createGuide();
        guide3.show(mActivity);
    }

    public static void showRankGuide4(final FragmentActivity mActivity, List<View> viewList) {
        if (releasing) return;
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(viewList.get(3))
                .setAlpha(204)//透明度
                .setHighTargetCorner(DpAndPx.dip2px(50))//边角弧度
                .setHighTargetPadding(DpAndPx.dip2px(5))//控件四周留白距离
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                viewList.get(3).setEnabled(false);
            }

            @Override
            public void onDismiss() {
                viewList.get(3).setEnabled(true);
                showRankGuide5(mActivity, viewList);
            }
        });
        builder.addComponent(new RankGuideComponent4(new SimpleListener() {
            @Override
            public void onListen() {
                if (guide4 != null) {
                    guide4.dismiss();
                    guide4 = null;
                }
            }
        }));
        guide4 = builder.createGuide();
        guide4.show(mActivity);
    }

    public static void showRankGuide5(final FragmentActivity mActivity, List<View> viewList) {
        if (releasing) return;
        GuideBuilder builder = new GuideBuilder();
        // Targets viewList.get(3) again with the same corner and padding as step four, so the
        // highlight stays on that view while the overlay changes to RankGuideComponent5.
        builder.setTargetView(viewList.get(3))
                .setAlpha(204)//透明度
                .setHighTargetCorner(DpAndPx.dip2px(50))//边角弧度
                .setHighTargetPadding(DpAndPx.dip2px(5))//控件四周留白距离
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                viewList.get(3).setEnabled(false);
            }

            @Override
            public void onDismiss() {
                viewList.get(3).setEnabled(true);
                // Only this step's dismissal records the rank guide as used. A chain stopped
                // earlier by release() therefore runs again the next time showRankGuide1 is
                // called.
                SpGuide.setRankGuideStatus(mActivity, true);
                EventBusHelper.post(new EventBusObject.onRankGuideFinished());
            }
        });
        // No listener is passed here, so in this class only release() dismisses guide5.
        builder.addComponent(new RankGuideComponent5());
        guide5 = builder.createGuide();
        guide5.show(mActivity);
    }

    /**
     * Dismisses every stored guide and sets its field to null; fields that are already null are
     * skipped. No later step follows, and the guide is not recorded as used.
     */
    public static void release() {
        // Set first, so that any onDismiss from the dismiss() calls below returns before it opens
        // steps two to five.
        releasing = true;
        if (guide1 != null) {
            guide1.dismiss();
            guide1 = null;
        }
        if (guide2 != null) {
            guide2.dismiss();
            guide2 = null;
        }
        if (guide3 != null) {
            guide3.dismiss();
            guide3 = null;
        }
        if (guide4 != null) {
            guide4.dismiss();
            guide4 = null;
        }
        if (guide5 != null) {
            guide5.dismiss();
            guide5 = null;
        }
        // Cleared at the end, so a later showRankGuide1 can run its whole chain again.
        releasing = false;
    }
}
