/*
 * Builds the home tab's paged product lists: init gives the ViewPager2 one WelfareChoiceFragment
 * per welfare type, titles the tabs from the same list, and reselects the marquee on every page
 * change. Pages and tabs both read the type list by position, so tab n always shows type n and the
 * list's order is the tab order.
 */
package com.pritania.core.index;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pritania.entity.Type;
import com.pritania.fragment.WelfareChoiceFragment;

import java.util.List;

/**
 * Turns the welfare types into the home tab's tabs, one product list per type.
 */
public class IndexTabHelper {
    private final Fragment mFragment;
    private final List<Type> mTypeList;

    public IndexTabHelper(Fragment fragment, List<Type> typeList) {
        mFragment = fragment;
        mTypeList = typeList;
    }

    public void init(TabLayout tabLayout, ViewPager2 viewPager, TextView marquee) {
        // The adapter is set before the mediator is attached, which TabLayoutMediator requires.
        viewPager.setAdapter(new FragmentStateAdapter(mFragment) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Each page gets its type's id as a string, its position, and the home-origin
                // flag.
                return WelfareChoiceFragment.newInstance(String.valueOf(mTypeList.get(position).getId()), position,
                        WelfareChoiceFragment.FROM_INDEX);
            }

            @Override
            public int getItemCount() {
                return mTypeList.size();
            }
        });
        // Titles come from the same index as the pages, keeping each tab matched to its page.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(mTypeList.get(position).getTitle())).attach();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // A tapped tab takes the focus the marquee scrolls with; selection keeps it going.
                marquee.setSelected(true);
            }
        });
    }
}
