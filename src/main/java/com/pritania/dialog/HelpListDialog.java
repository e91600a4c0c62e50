/*
 * Lists help records in a RecyclerView, shows an empty-state view when there are none and, unless
 * the session is finished, an invite button. The caller passes everything through setData before
 * the view is built. onCreateView reads the fields once, builds HelpListAdapter over the list and
 * sets both visibilities. The invite button dismisses and then calls the listener, the close icon
 * only dismisses, and onStart passes 1 to fitWindow.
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
import com.pritania.entity.RankHelpListInfo;
import com.pritania.plugs.SimpleListener;
import com.pritania.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends who helped in a ranking, with the floors each added. While the session runs, the
 * invite button asks more friends (the listener opens the copy dialog).
 */
public class HelpListDialog extends DialogFragment {
    /**
     * The ranking screen passes "the session has finished" here (limit == -1); a finished session
     * takes no more help, so the invite button is hidden.
     */
    private boolean finished;
    /**
     * Starts as an empty list so onCreateView can call isEmpty and build the adapter even if
     * setData was never called.
     */
    private List<RankHelpListInfo> list = new ArrayList<>();
    private SimpleListener listener;

    public HelpListDialog() {
    }

    /**
     * Must run before onCreateView, because the fields are read only there; a later call does not
     * change a dialog already on screen. A null list becomes a new empty list.
     */
    public void setData(boolean finished, List<RankHelpListInfo> list, SimpleListener listener) {
        this.finished = finished;
        this.list = list == null ? new ArrayList<>() : list;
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
        View view = inflater.inflate(R.layout.dialog_help_list, container, false);
        RecyclerView rvHelpList = view.findViewById(R.id.rv_help_list);
        rvHelpList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHelpList.setAdapter(new HelpListAdapter(list));
        // The empty-state text appears exactly when the list has no rows; the RecyclerView stays
        // in place either way.
        view.findViewById(R.id.tv_help_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        View tvInvite = view.findViewById(R.id.tv_invite);
        // GONE removes the button from both layout and touch, so its click handler cannot fire for
        // a finished session.
        tvInvite.setVisibility(finished ? View.GONE : View.VISIBLE);
        // Attached even when the button is hidden; it reads the listener at click time.
        tvInvite.setOnClickListener(v -> {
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

    private static class HelpListAdapter extends BaseQuickAdapter<RankHelpListInfo, BaseViewHolder> {

        HelpListAdapter(List<RankHelpListInfo> data) {
            super(R.layout.item_help_list, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, RankHelpListInfo item) {
            holder.setText(R.id.tv_help_name, item.getName());
            // Count label; for example, a count of 3 gives "助力+3层".
            holder.setText(R.id.tv_help_count, "助力+" + item.getCount() + "层");
            holder.setText(R.id.tv_help_date, item.getCreateDate());
            // Avatars load through ImageUtils.loadImg2, not the rounded-corner loader that the
            // record list uses.
            ImageUtils.loadImg2(holder.getView(R.id.iv_help_icon), item.getImg());
        }
    }
}
