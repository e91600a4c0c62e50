/*
 * Shows a title, a text and a button that only dismisses, and marks the given session as noticed
 * in SpNotice when its view is built. The marking happens in onCreateView rather than on a click,
 * so it holds even if the user leaves without tapping the button. It also repeats whenever the
 * view is built again.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.util.DialogUtil;
import com.pritania.cache.notice.SpNotice;

/**
 * The last-24-hours notice of a ranking session: title, text and one button. The ranking screen
 * passes the session number last; showing the notice records it in SpNotice, so it shows once per
 * session.
 */
public class RankingRushDialog extends DialogFragment {
    private String title;
    private String des;
    private String buttonText;
    private String sessionNum;

    public RankingRushDialog() {
    }

    public RankingRushDialog(String title, String des, String buttonText, String sessionNum) {
        this.title = title;
        this.des = des;
        this.buttonText = buttonText;
        this.sessionNum = sessionNum;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ranking_rush, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        // All three texts are set as plain text, not through Html.fromHtml as in the result
        // dialogs.
        tvTitle.setText(title);
        tvContent.setText(des);
        tvConfirm.setText(buttonText);
        tvConfirm.setOnClickListener(v -> dismissAllowingStateLoss());
        // Skipped for a null or empty session number, so a dialog built without one records
        // nothing. This includes one rebuilt through the empty constructor.
        if (!TextUtils.isEmpty(sessionNum)) {
            SpNotice.setRanking24HourNoticed(sessionNum);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(this, 1);
    }
}
