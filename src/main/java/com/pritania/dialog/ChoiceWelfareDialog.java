/*
 * Lets the user pick a reward from tabbed categories fetched from the server, and then opens the
 * exchange screen for the chosen product. The view is built in this order: initView wires the
 * buttons, the ad and the asynchronous category request, and initTab then attaches a pager
 * adapter. That adapter shares mTypeList and mSkinChoiceList, so the request's response fills
 * those lists and notifies the adapter. exchangeStatus is passed to the exchange activity and
 * survives recreation through the saved state. A value of 7 also shows a give-up button with a
 * countdown, and that countdown is disposed in onDestroyView.
 */
package com.pritania.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.activity.ExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.adapter.WelfareChoicePagerAdapter;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.user.UserInfo;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.entity.Product;
import com.pritania.entity.Type;
import com.pritania.entity.WelfareTypeBean;
import com.pritania.fragment.WelfareChoiceFragment;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.DialogUtil;
import com.pritania.util.Util;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ChoiceWelfareDialog extends DialogFragment {
    private ViewPager vpChoiceSkin;
    private WelfareChoicePagerAdapter welfareChoicePagerAdapter;
    /**
     * Tab entries and their page fragments are kept index-aligned: the category at position i owns
     * the fragment at position i. Both lists are cleared and refilled together.
     */
    private List<Type> mTypeList = new ArrayList<>();
    private List<WelfareChoiceFragment> mSkinChoiceList = new ArrayList<>();
    /**
     * Defaults to 3 when the no-argument constructor is used. The value is handed unchanged to the
     * exchange activity, and only 7 changes this dialog's own layout.
     */
    private int exchangeStatus = 3;
    private TabLayout tabLayout;
    private TextView tvGiveUp;
    private Disposable disposable;
    private FrameLayout mFlAd;

    public ChoiceWelfareDialog() {
    }

    public ChoiceWelfareDialog(int exchangeStatus) {
        this.exchangeStatus = exchangeStatus;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
        // Recreated by the system, the dialog reads back the status it was given.
        if (savedInstanceState != null) {
            // The current field value is the fallback, so a bundle without the key keeps 3 or the
            // value given to the constructor.
            exchangeStatus = savedInstanceState.getInt("exchangeStatus", exchangeStatus);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("exchangeStatus", exchangeStatus);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_choice_skin, container, false);

        // queryType, called inside initView, only starts a network request. Its callback runs
        // later, after initTab below has created welfareChoicePagerAdapter, which it then
        // notifies.
        initView(view);
        initTab();

        if (exchangeStatus == 7) {
            tvGiveUp.setVisibility(View.VISIBLE);
            // The returned subscription is kept so onDestroyView can stop the countdown once the
            // view is gone.
            disposable = Util.setTextViewCountDown(tvGiveUp, "放弃奖励");
        }

        return view;
    }

    private void initTab() {
        // The adapter receives the same list objects that queryType refills, which is why
        // notifyDataSetChanged alone is enough to show the fetched tabs.
        welfareChoicePagerAdapter = new WelfareChoicePagerAdapter(getChildFragmentManager(), mTypeList, mSkinChoiceList);
        vpChoiceSkin.setAdapter(welfareChoicePagerAdapter);
        tabLayout.setupWithViewPager(vpChoiceSkin);
        // Keeps up to 13 pages on each side of the current one alive, so switching tabs does not
        // rebuild the category pages.
        vpChoiceSkin.setOffscreenPageLimit(13);

        vpChoiceSkin.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);
        vpChoiceSkin = view.findViewById(R.id.vp_choice_skin);
        tvGiveUp = view.findViewById(R.id.tv_give_up);
        mFlAd = view.findViewById(R.id.fl_ad);
        queryType();
        TextView tvChoiceSkinConfirm = view.findViewById(R.id.tv_choice_skin_confirm);
        tvChoiceSkinConfirm.setOnClickListener(v -> {
            // The chain of checks guards against pressing confirm before the adapter exists or
            // before a page is present at the current position.
            if (welfareChoicePagerAdapter != null && vpChoiceSkin != null && welfareChoicePagerAdapter.getItem(vpChoiceSkin.getCurrentItem()) != null) {
                // The product comes from the fragment of the visible tab; a null product means
                // nothing is selected on that page yet.
                Product prod = welfareChoicePagerAdapter.getItem(vpChoiceSkin.getCurrentItem()).getProd();
                if (prod != null) {
                    // The same product and status go to one of two exchange screens, depending on
                    // the app-wide skin flag. The dialog closes only after one has been started.
                    if (Constant.IS_SKIN) {
                        SkinExchangeInfoActivity.start(getContext(), exchangeStatus, prod, "");
                    } else {
                        ExchangeInfoActivity.start(getContext(), exchangeStatus, prod, "");
                    }

                    dismissAllowingStateLoss();
                } else {
                    ToastUtil.show("请选择一种奖品");
                }
            } else {
                ToastUtil.show("请选择一种奖品");
            }

        });
        tvGiveUp.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                if (tvGiveUp == null) {
                    return;
                }
                String countDown = tvGiveUp.getText().toString();
                // The tap is ignored unless the button shows the label given to the countdown, so
                // it has no effect while other text is displayed.
                if (!countDown.contains("放弃奖励")) {
                    return;
                }

                // The dialog is hidden rather than dismissed, so it can be shown again if the user
                // backs out of giving up in the confirmation dialog.
                ChoiceWelfareDialog.this.getDialog().hide();
                DialogUtil.showGiveUpSupOneLine(getParentFragmentManager(), new GiveUpSupOneLine.OnGiveUpListener() {
                    @Override
                    public void onSupSign() {
                        // The null check covers the case where the dialog was torn down while the
                        // confirmation dialog was open.
                        if (ChoiceWelfareDialog.this.getDialog() != null) {
                            ChoiceWelfareDialog.this.getDialog().show();
                        }
                    }

                    @Override
                    public void onGiveUp() {
                        // Giving up clears the stored one-line state through UserInfo and closes
                        // this dialog for good.
                        UserInfo.clearOneLine();
                        dismissAllowingStateLoss();
                    }
                });

            }
        });
        InfoFlowAdHelper.initAd(requireActivity(), mFlAd);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;

        // Full width is set, and the height is left at whatever the theme and layout produce.
        lp.width = dm.widthPixels;

        dialogWindow.setAttributes(lp);
    }

    private void queryType() {
        // The loading dialog is cancelled in both callbacks, whether the request fails or returns.
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        String url;
        // The skin flag selects which category endpoint is queried. Both requests carry the
        // platform id as appId.
        if (Constant.IS_SKIN) {
            url = "app/getSkinIntegralCacheType";
        } else {
            url = "app/getIntegralCacheTypeNew";
        }
        MyHttpUtil
                .getWithToken(url, params)
                .execute(new ClassCallBack<Result<WelfareTypeBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        ToastUtil.show(e.getMessage());
                    }

                    @Override
                    public void onResponse(Result<WelfareTypeBean> result, int id) {
                        loadingDialog.cancel();
                        // A result code of 1 is the success case. Any other code shows the
                        // server's message and leaves the current tabs untouched.
                        if (result.getResultCode() == 1) {
                            mTypeList.clear();
                            mSkinChoiceList.clear();

                            int keptCount = 0;
                            for (Type item : result.getResultBody().getList()) {
                                // Categories whose title contains "推荐" or "热门" are dropped, so
                                // they get neither a tab nor a page.
                                if (!item.getTitle().contains("推荐") && !item.getTitle().contains("热门")) {
                                    mTypeList.add(item);
                                    keptCount++;
                                    // The index is the position among the kept categories. For
                                    // example, with titles A, 推荐, B, A gets 0 and B gets 1, which
                                    // matches their pager positions.
                                    WelfareChoiceFragment welfareChoiceFragment = WelfareChoiceFragment.newInstance(String.valueOf(item.getId()), (keptCount - 1));
                                    mSkinChoiceList.add(welfareChoiceFragment);
                                }
                            }
                            welfareChoicePagerAdapter.notifyDataSetChanged();

                            if (vpChoiceSkin != null) {
                                // Returns to the first tab after each reload; the check covers a
                                // view that is already gone.
                                vpChoiceSkin.setCurrentItem(0);
                            }
                        } else {
                            ToastUtil.show(result.getResultMsg());
                        }
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the give-up countdown; disposable is null unless exchangeStatus was 7.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
