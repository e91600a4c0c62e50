/*
 * A dialog that shows a list of prize items in a three-column grid, with a confirm button and a
 * close button. The prize list comes in through the constructor and is handed to
 * RafflePoolOpenPrizeAdapter when the view is built. Both buttons dismiss the dialog first and
 * only then call the optional Listener (onConfirm or onCancel). Call setListener before the user
 * can click, or the clicks will only close the dialog.
 */
package com.pritania.core.raffle_pool.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.core.raffle_pool.adapter.RafflePoolOpenPrizeAdapter;
import com.pritania.core.raffle_pool.bean.RafflePoolLastDrawRecordBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.DialogUtil;

import java.util.List;
import java.util.Objects;

/**
 * The prizes of the raffle pool's last draw; taken (onConfirm) or closed (onCancel).
 */
public class RafflePoolOpenPrizeDialog extends DialogFragment {
    /**
     * Set only by the one-argument constructor. When it is null, as after the no-argument
     * constructor, the grid stays empty.
     */
    private List<RafflePoolLastDrawRecordBean.Item> list;
    private Listener listener;

    public RafflePoolOpenPrizeDialog() {
    }

    public RafflePoolOpenPrizeDialog(List<RafflePoolLastDrawRecordBean.Item> list) {
        this.list = list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created, for the DialogStyle
        // theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Makes the window background transparent so that only the inflated layout's own
        // background shows. requireNonNull throws if the fragment has no dialog.
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_raffle_pool_open_prize, container, false);
        RecyclerView rvPrize = view.findViewById(R.id.rv_raffle_pool_open_prize);
        RafflePoolOpenPrizeAdapter adapter = new RafflePoolOpenPrizeAdapter();
        rvPrize.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvPrize.setAdapter(adapter);
        // The adapter is only filled when a list was given; otherwise it is left with no items.
        if (list != null) {
            adapter.setList(list);
        }
        // The confirm button takes OnFastClickListener's onViewClick. The close button below uses
        // a plain click listener.
        view.findViewById(R.id.tv_raffle_pool_open_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismisses before calling the listener, so anything the listener opens appears
                // after this dialog is gone. The AllowingStateLoss variant does not throw if the
                // host's state is already saved.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        view.findViewById(R.id.tv_raffle_pool_open_close).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the window through DialogUtil.fitWindow with 0.8. This is done after
        // super.onStart, when the dialog is being shown.
        DialogUtil.fitWindow(this, 0.8);
    }

    /**
     * May be left unset. Both buttons check for null before calling it.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
