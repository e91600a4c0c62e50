/*
 * Shows a piece of ranking text, copies it to the system clipboard as soon as the view is built,
 * and offers buttons that open QQ or WeChat so the user can paste it there. The content survives
 * recreation through the instance state bundle. An info-flow ad fills the ad container, and
 * onDestroyView empties that container.
 */
package com.pritania.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;

public class RankingCopyDialog extends DialogFragment {
    private String content;
    private FrameLayout fl_ad;

    public RankingCopyDialog(){

    }

    /**
     * content is both displayed and copied; when it is null or empty, the text view is hidden and
     * the clipboard is left unchanged.
     */
    public RankingCopyDialog(String content) {
        this.content = content;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        // Recreated by the system, the dialog reads back the content it was given.
        if (savedInstanceState != null) {
            content = savedInstanceState.getString("content");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("content", content);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ranking_copy, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tv_ranking_copy_content = view.findViewById(R.id.tv_ranking_copy_content);
        View tv_ranking_copy_qq = view.findViewById(R.id.tv_ranking_copy_qq);
        View tv_ranking_copy_wx = view.findViewById(R.id.tv_ranking_copy_wx);
        fl_ad = view.findViewById(R.id.fl_ad);

        if(TextUtils.isEmpty(content)){
            tv_ranking_copy_content.setVisibility(View.GONE);
        }else{
            tv_ranking_copy_content.setText(content);
            tv_ranking_copy_content.setVisibility(View.VISIBLE);
            // Copying happens on every view creation, including after recreation, and replaces the
            // current primary clip; the "Label" string only names the clip.
            ClipboardManager mClipboardManager = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", content);
            mClipboardManager.setPrimaryClip(mClipData);
        }
        // Each button looks up the app's launch intent by package name; any exception thrown while
        // launching is caught and turned into a not-installed toast, and the dialog stays open.
        tv_ranking_copy_qq.setOnClickListener(v -> {
            try {
                Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                getContext().startActivity(intent);
            }catch (Exception e){
                ToastUtil.show("未安装QQ");
            }
        });
        tv_ranking_copy_wx.setOnClickListener(v -> {
            try {
                Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                getContext().startActivity(intent);
            }catch (Exception e){
                ToastUtil.show("未安装微信");
            }
        });

        InfoFlowAdHelper.initAd(getActivity(), fl_ad);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ad views from the container when the dialog's view is destroyed; fl_ad is
        // assigned in initView, which onCreateView always runs.
        fl_ad.removeAllViews();
    }
}
