/*
 * Shows a list of records in a RecyclerView inside a styled dialog. The list comes in through the
 * constructor, and onCreateView hands it to RecordAdapter, which binds one item_draw_record row
 * per entry. onStart then sizes the window through DialogUtil.fitWindow after the dialog is shown.
 * The close icon is the only control, and it dismisses without telling the caller.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.util.DialogUtil;
import com.pritania.entity.FragmentRecordData;
import com.pritania.util.ImageUtils;

import java.util.List;

/**
 * 抽奖记录弹框: the user's draws of a product, newest last as the server lists them.
 */
public class DrawRecordDialog extends DialogFragment {
    /**
     * Held only in this field and read once, in onCreateView; it is not put in the fragment's
     * arguments or saved state.
     */
    private List<FragmentRecordData.RecordInfo> list;

    /**
     * The fragment manager uses this constructor when it recreates the dialog; an instance made
     * this way has list set to null.
     */
    public DrawRecordDialog() {
    }

    public DrawRecordDialog(List<FragmentRecordData.RecordInfo> list) {
        this.list = list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the window's own background so the default window frame does not show behind the
        // layout's background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_draw_record, container, false);
        RecyclerView rvRecord = view.findViewById(R.id.rv_draw_record);
        rvRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRecord.setAdapter(new RecordAdapter(list));
        // dismissAllowingStateLoss still dismisses after the host has saved its state, where plain
        // dismiss would throw.
        view.findViewById(R.id.iv_draw_record_close).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    private static class RecordAdapter extends BaseQuickAdapter<FragmentRecordData.RecordInfo, BaseViewHolder> {

        RecordAdapter(List<FragmentRecordData.RecordInfo> data) {
            super(R.layout.item_draw_record, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, FragmentRecordData.RecordInfo item) {
            ImageUtils.loadCornersImage(holder.getView(R.id.idr_record_image), item.getImg(), 4);
            // The row label joins name and count; for example, name "Coin" with count 3 gives
            // "Coin x3".
            holder.setText(R.id.idr_record_name, item.getName() + " x" + item.getCount());
            holder.setText(R.id.idr_record_date, item.getCreateDate());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called after super.onStart, which is where DialogFragment shows the dialog, so the
        // window exists when it is sized.
        DialogUtil.fitWindow(this, 0.85);
    }
}
