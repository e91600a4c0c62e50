/*
 * Shows a centred, full-width retention dialog with HTML content, a confirm row, an optional leave
 * button and an info-flow ad, and reports the user's choice through a Callable<Integer>. The
 * four-argument constructor supplies the content, the confirm label, the ad flag and the callback.
 * initView wires the clicks, fills in the content and starts a countdown on the leave label, and
 * onDestroyView disposes that countdown. The callback receives 0 for continue and 1 for leave; the
 * close icon dismisses without calling it.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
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

import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.plugs.Callable;
import com.pritania.util.Util;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Objects;

public class RankRetainDialog extends DialogFragment {
    private String content;
    private FrameLayout mFlAd;
    /**
     * Receives 0 from the confirm row and 1 from the leave button; when it is null, both clicks
     * only dismiss the dialog.
     */
    private Callable<Integer> onClickListener;
    /**
     * Handle of the leave-label countdown, kept so that onDestroyView can stop it.
     */
    private Disposable countdownDisposable;
    private int type;
    private boolean showAd;
    private String confirm;
    private String title;

    public RankRetainDialog(String content, String confirm, boolean showAd, Callable<Integer> onClickListener){
        this.confirm = confirm;
        this.content = content;
        this.showAd = showAd;
        this.onClickListener = onClickListener;
    }

    /**
     * With this constructor every field keeps its default, so content is null and initView
     * dismisses the dialog straight away.
     */
    public RankRetainDialog() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_rank_retain, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mFlAd = view.findViewById(R.id.fl_ad);
        final TextView tvLeave = view.findViewById(R.id.tv_leave);
        final TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvContent = view.findViewById(R.id.tv_content);

        tvConfirm.setText(confirm);
        // showAd controls both whether the leave button is visible and the ad icon drawn to the
        // left of the confirm text; when it is false the drawable is cleared.
        if (showAd) {
            tvLeave.setVisibility(View.VISIBLE);
            tvConfirm.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.adicon), null, null, null);
        } else {
            tvLeave.setVisibility(View.GONE);
            tvConfirm.setCompoundDrawablesWithIntrinsicBounds(null,null, null, null);
        }
        view.findViewById(R.id.ll_confirm).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            StatisticsHelper.onEvent(getContext(), "ranking_exit_dialog_continue_ranking");
            if (onClickListener != null){
                onClickListener.call(0);
            }

        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
        // Taps do nothing while the label lacks the substring 离开; the countdown started at the end
        // of initView is handed the label 残忍离开, which contains it.
        tvLeave.setOnClickListener(v -> {
            if (tvLeave.getText().toString().contains("离开")) {
                dismissAllowingStateLoss();
                if (onClickListener != null) {
                    onClickListener.call(1);
                }
            }
        });
        InfoFlowAdHelper.initAd(requireActivity(), mFlAd);
        // Empty or null content dismisses the dialog, and so does any exception thrown while
        // parsing the content as HTML.
        if(!TextUtils.isEmpty(content)){
            try {
                tvContent.setText(Html.fromHtml(content));
            }catch (Exception e){
                dismissAllowingStateLoss();
                e.printStackTrace();
            }
        }else{
            dismissAllowingStateLoss();
        }
        StatisticsHelper.onEvent(getActivity(), "ranking_exit_dialog");
        // The countdown is started last, after every view is wired; the returned Disposable is the
        // one that onDestroyView disposes.
        countdownDisposable = Util.setTextViewCountDown(tvLeave, "残忍离开");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing when the view is torn down stops the countdown from acting on the leave label
        // once that label is gone.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Full screen width; the height stays as the layout sets it, centred.
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }
}
