/*
 * Shows the result of a draw as a grid of icons: one per puzzle piece id received, plus a
 * sprint-card icon when one was won. It also loads an info-flow ad. Both the sure and close
 * buttons only dismiss. The flag and the id list come from the two-argument constructor and are
 * written to the saved state, so a dialog recreated through the no-argument constructor can
 * rebuild the same grid. The number of columns is chosen from how many icons there are.
 */
package com.pritania.dialog;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.adapter.DrawResultAdapter;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.entity.DrawResultIconInfo;
import com.pritania.util.DpAndPx;
import com.pritania.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DrawResultDialog extends DialogFragment {
    // 是否有冲刺卡
    private boolean hasSpringCard;
    /**
     * Ids of the puzzle pieces won. Each id becomes one icon and label, and duplicate ids produce
     * duplicate icons.
     */
    private List<Integer> fragments;

    private FrameLayout mFlAd;

    @SuppressLint("ValidFragment")
    public DrawResultDialog(boolean hasSpringCard, List<Integer> fragments) {
        this.hasSpringCard = hasSpringCard;
        this.fragments = fragments;
    }

    /**
     * Used when the system recreates the dialog: onCreate reads back the saved result.
     */
    public DrawResultDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
        // Restores both values before onCreateView needs them. Without a saved state, a dialog
        // built with no arguments has a null list.
        if (savedInstanceState != null) {
            hasSpringCard = savedInstanceState.getBoolean("hasSpringCard");
            fragments = savedInstanceState.getIntegerArrayList("fragments");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("hasSpringCard", hasSpringCard);
        // Copied into an ArrayList because the Bundle method only accepts that type.
        outState.putIntegerArrayList("fragments", new ArrayList<>(fragments));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_draw_result, container, false);

        initView(view);

        return view;
    }

    private void initView(View view) {
        RecyclerView resultRecycler = view.findViewById(R.id.ddr_list);
        mFlAd = view.findViewById(R.id.ddr_ad);
        view.findViewById(R.id.ddr_sure_btn).setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.ddr_close_btn).setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });

        InfoFlowAdHelper.initAd(requireActivity(), mFlAd);

        List<DrawResultIconInfo> iconInfoList = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            int id = fragments.get(i);
            // Each id maps to an image resource through Util, and its label is the word for puzzle
            // piece followed by the id, for example 拼图碎片3.
            iconInfoList.add(new DrawResultIconInfo(Util.getDrawResultPuzzleImageId(id), "拼图碎片" + id));
        }
        if (hasSpringCard) {
            // The sprint card is always appended after the pieces, so it fills the last cell of
            // the grid.
            iconInfoList.add(new DrawResultIconInfo(R.mipmap.ic_result_rush_card, "冲刺卡"));
        }
        int spanCount;
        // The icon count sets the columns. For 2 or 4 icons there are two columns with 10 dp side
        // padding, so 3 pieces plus a card give a 2×2 grid. For 3 icons there are three columns
        // with no padding. Any other count, including 0, 1 or 5 and more, gets one column with the
        // layout's own padding.
        if (iconInfoList.size() == 2 || iconInfoList.size() == 4) {
            int padding = DpAndPx.dip2px(10f);
            resultRecycler.setPadding(padding, 0, padding, 0);
            spanCount = 2;
        } else if (iconInfoList.size() == 3) {
            resultRecycler.setPadding(0, 0, 0, 0);
            spanCount = 3;
        } else {
            spanCount = 1;
        }
        resultRecycler.setLayoutManager(new GridLayoutManager(requireActivity(), spanCount));
        resultRecycler.setAdapter(new DrawResultAdapter(iconInfoList));
    }

    @Override
    public void onStart() {
        super.onStart();

        Window dialogWindow = Objects.requireNonNull(getDialog()).getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;

        // Full screen width; the height is not set here and stays as the theme and layout give it.
        lp.width = dm.widthPixels;

        dialogWindow.setAttributes(lp);
    }
}
