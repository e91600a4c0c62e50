/*
 * Shows a fragment picture and an optional source line, with one button that carries the flow
 * onward. The constructor stores the fragment id, the source text and the listener. onCreateView
 * turns the id into a drawable through Util.getDrawResultPuzzleImageId and hides the source line
 * when it has no text. The button dismisses first and then calls the listener, and onStart passes
 * 1 to fitWindow.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.util.DialogUtil;
import com.pritania.plugs.SimpleListener;
import com.pritania.util.Util;

/**
 * A fragment exchange is done and the next round has started: the fragment (puzzle piece 1 to 9),
 * where the exchange came from, and a button that goes on (the listener).
 */
public class ExchangeStartNextDoneDialog extends DialogFragment {
    /**
     * Passed unchanged to Util.getDrawResultPuzzleImageId, which picks the drawable resource; this
     * class does no range check.
     */
    private int fragmentId;
    private String from;
    private SimpleListener listener;

    public ExchangeStartNextDoneDialog() {
    }

    public ExchangeStartNextDoneDialog(int fragmentId, String from, SimpleListener listener) {
        this.fragmentId = fragmentId;
        this.from = from;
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
        View view = inflater.inflate(R.layout.dialog_exchange_start_next_done, container, false);
        ImageView ivFragment = view.findViewById(R.id.iv_fragment);
        ivFragment.setImageResource(Util.getDrawResultPuzzleImageId(fragmentId));
        TextView tvFrom = view.findViewById(R.id.tv_from);
        // TextUtils.isEmpty is true for both null and "", so either case hides the line with GONE,
        // which also frees its space in the layout.
        if (TextUtils.isEmpty(from)) {
            tvFrom.setVisibility(View.GONE);
        } else {
            tvFrom.setText(from);
        }
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            // A null listener is allowed; the button then only dismisses.
            if (listener != null) listener.onListen();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(this, 1);
    }
}
