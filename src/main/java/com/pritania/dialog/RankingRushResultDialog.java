/*
 * Shows the floors a sprint added and the current rank, and reports the end of the dialog to a
 * Listener through close(). Both exits, the confirm button and cancellation, go through close. Its
 * closed flag lets onClose run at most once for each instance.
 */
package com.pritania.dialog;

import android.content.DialogInterface;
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

/**
 * The sprint card's result: the floors it added and the rank now. Closing the dialog, by its
 * button or by cancelling, calls the listener once.
 */
public class RankingRushResultDialog extends DialogFragment {
    private int floors;
    private int rank;
    private Listener listener;
    /**
     * Set by the first close() call and never reset, so any later call returns early.
     */
    private boolean closed;

    public RankingRushResultDialog() {
    }

    public RankingRushResultDialog(int floors, int rank) {
        this.floors = floors;
        this.rank = rank;
    }

    public void setListener(Listener listener) {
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
        View view = inflater.inflate(R.layout.dialog_ranking_rush_result, container, false);
        TextView tvFloors = view.findViewById(R.id.tv_rush_floors);
        TextView tvRank = view.findViewById(R.id.tv_rush_rank);
        // With floors 5 and rank 12 the two lines read 本次冲刺增加5层楼 and 当前排名：第12名, with the numbers
        // in the font colour.
        tvFloors.setText(Html.fromHtml("本次冲刺增加<font color=\"#F25250\">" + floors + "</font>层楼"));
        tvRank.setText(Html.fromHtml("当前排名：第<font color=\"#F25250\">" + rank + "</font>名"));
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            // Dismissing does not go through onCancel, so the button has to call close itself.
            close();
        });
        return view;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        close();
    }

    private void close() {
        if (closed) return;
        closed = true;
        if (listener != null) listener.onClose();
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(this, 1);
    }

    public interface Listener {
        void onClose();
    }
}
