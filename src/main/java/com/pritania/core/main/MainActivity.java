/*
 * Hosts the app's three main tabs in a ViewPager2 that can't be swiped, once the user has accepted
 * the terms; until then initLayout only shows the consent dialogs. On each resume it asks
 * RankingModel whether an exchange needs attention, which toggles a red point on the mine tab and
 * can show a guide overlay. Tapping that overlay moves to the mine tab and shows a second one;
 * tapping the second marks the guide as used and opens the exchange records, logging in first if
 * needed.
 */
package com.pritania.core.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.activity.ExchangeRecordActivity;
import com.pritania.cache.first.SpFirst;
import com.pritania.core.index.IndexFragment;
import com.pritania.core.login.LoginActivity;
import com.pritania.dialog.DisclaimerDialog;
import com.pritania.fragment.FreeCarFragment;
import com.pritania.fragment.MineFragment;
import com.pritania.model.RankingModel;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

/**
 * The launcher: the home, free-car and mine tabs. The mine tab carries a red point while an
 * exchange needs the user; the first time, two overlays lead from the tabs to the exchange records.
 * On first start the terms are asked for before the tabs show; without them the app can only be left.
 */
public class MainActivity extends BaseActivity {
    private static final String[] TAB_TITLES = {"首页", "免费领车", "我的"};
    private static final int TAB_FREE_CAR = 1;
    private static final int TAB_MINE = 2;
    /**
     * Preference flag set once the second overlay is tapped; while it is false the first overlay
     * can show again on each resume.
     */
    private static final String KEY_GUIDE_EXCHANGE_USED = "guide_main_exchange_record";

    ViewPager2 mViewPager;
    TabLayout mTabLayout;
    View mineRedPoint;
    ConstraintLayout clGuideExchange;
    ConstraintLayout clGuideMy;
    ImageView ivMainTabCover;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initLayout() {
        // Without consent nothing is built here; askConsent calls initLayout again when the user
        // agrees.
        if (!SpFirst.isIKnow()) {
            askConsent();
            return;
        }
        // The home tab pages its welfare types sideways itself; the main tabs switch by tapping.
        mViewPager.setUserInputEnabled(false);
        // With three tabs this keeps both off-screen fragments alive, so switching tabs doesn't
        // recreate them.
        mViewPager.setOffscreenPageLimit(TAB_TITLES.length - 1);
        mViewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Position 0 is home, TAB_FREE_CAR is free car, and any other position, that is
                // TAB_MINE, is mine.
                if (position == 0) return new IndexFragment();
                return position == TAB_FREE_CAR ? new FreeCarFragment() : new MineFragment();
            }

            @Override
            public int getItemCount() {
                return TAB_TITLES.length;
            }
        });
        new TabLayoutMediator(mTabLayout, mViewPager, (tab, position) -> tab.setText(TAB_TITLES[position])).attach();
    }

    private void askConsent() {
        DialogUtil.showDisclaimerDialog(getSupportFragmentManager(), new DisclaimerDialog.OnAgreeListener() {
            @Override
            public void agree() {
                initLayout();
            }

            @Override
            public void disagree() {
                // Refusing shows an exit tip: agreeing there asks for the terms again and refusing
                // closes the activity, so the user can go round this loop any number of times.
                DialogUtil.showExitAppTipDialog(getSupportFragmentManager(), new DisclaimerDialog.OnAgreeListener() {
                    @Override
                    public void agree() {
                        askConsent();
                    }

                    @Override
                    public void disagree() {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume so the red point follows exchanges handled on other screens.
        RankingModel.getInstance().hasTowerCount(code -> {
            // Skips the update when the red point view isn't there.
            if (mineRedPoint == null) return;
            mineRedPoint.setVisibility(code == 1 ? View.VISIBLE : View.GONE);
            // The first overlay opens only when an exchange waits, the guide was never finished
            // and the second overlay isn't already up, so the two never show together.
            if (code == 1 && !(boolean) SPUtils.get(KEY_GUIDE_EXCHANGE_USED, false)
                    && clGuideExchange.getVisibility() != View.VISIBLE) {
                clGuideMy.setVisibility(View.VISIBLE);
            }
        });
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.cl_guide_my:
                clGuideMy.setVisibility(View.GONE);
                // Switches to the mine tab without animation before the second overlay appears.
                mViewPager.setCurrentItem(TAB_MINE, false);
                clGuideExchange.setVisibility(View.VISIBLE);
                break;
            case R.id.cl_guide_exchange_record:
                clGuideExchange.setVisibility(View.GONE);
                // Stored before navigating, so the guide counts as done even if the login is
                // abandoned.
                SPUtils.put(KEY_GUIDE_EXCHANGE_USED, true);
                if (SpUser.checkLogin()) {
                    toLinkPageNormal(ExchangeRecordActivity.class);
                } else {
                    // The records screen opens from LoginActivity's follow-up action, only after a
                    // successful login.
                    LoginActivity.start(this, () -> toLinkPageNormal(ExchangeRecordActivity.class));
                }
                break;
            case R.id.iv_main_tab_cover:
                mViewPager.setCurrentItem(TAB_FREE_CAR, false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; the quit dialog decides.
        DialogUtil.showQuitDialog(this);
    }
}
