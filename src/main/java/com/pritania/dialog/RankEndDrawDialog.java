/*
 * Shows a finished session's rank and the number of draw chances it won, both inserted into one
 * HTML string. The confirm button then hands control to the caller's SimpleListener, while the
 * close icon only dismisses, so the listener runs only on confirm.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.util.DialogUtil;
import com.pritania.plugs.SimpleListener;

/**
 * A finished session's top-ten result: the rank and the draw chances it won. The button goes to
 * the draw.
 */
public class RankEndDrawDialog extends DialogFragment {
    private int count;
    private int rank;
    private SimpleListener listener;

    /**
     * The framework uses this empty constructor when it recreates the fragment; count and rank
     * then stay 0 and the listener stays null.
     */
    public RankEndDrawDialog() {
    }

    public RankEndDrawDialog(int count, int rank, SimpleListener listener) {
        this.count = count;
        this.rank = rank;
        this.listener = listener;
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
        View view = inflater.inflate(R.layout.dialog_rank_end_draw, container, false);
        TextView tvContent = view.findViewById(R.id.tv_content);
        // Built as HTML so that the rank and the count take the font colour; with rank 3 and count
        // 2 the text reads 第3名, then, after the br tag, 获得2次抽奖机会.
        tvContent.setText(Html.fromHtml("恭喜您获得本场第<font color=\"#F25250\">" + rank + "</font>名<br/>获得<font color=\"#F25250\">"
                + count + "</font>次抽奖机会"));
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Dismissal is requested before the listener runs, so anything the listener opens
            // comes after this dialog's removal has been asked for.
            dismissAllowingStateLoss();
            if (listener != null) listener.onListen();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(this, 1);
    }
}
