package com.pritania.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pritania.entity.Type;
import com.pritania.fragment.WelfareChoiceFragment;

import java.util.List;

/**
 * One page per welfare type, titled with the type. The lists are the caller's own: it fills them
 * later and then calls notifyDataSetChanged.
 */
public class WelfareChoicePagerAdapter extends FragmentPagerAdapter {
    private final List<Type> mTypeList;
    private final List<WelfareChoiceFragment> mFragmentList;

    public WelfareChoicePagerAdapter(FragmentManager fm, List<Type> typeList, List<WelfareChoiceFragment> fragmentList) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mTypeList = typeList;
        mFragmentList = fragmentList;
    }

    /** Null while the pages are not loaded yet. */
    @NonNull
    @Override
    public WelfareChoiceFragment getItem(int position) {
        return position < mFragmentList.size() ? mFragmentList.get(position) : null;
    }

    /** After the system recreates the dialog the pager shows the page it restored, so getItem answers that one. */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        WelfareChoiceFragment fragment = (WelfareChoiceFragment) super.instantiateItem(container, position);
        mFragmentList.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTypeList.get(position).getTitle();
    }
}
