/*
 * Fetches the user's piece counts for one product and shows them in a three-column grid of nine,
 * together with how many different pieces are held and how long they last. The product id and type
 * come from the launch extras. The fetch callback also stores the queue id that the compose button
 * later sends. Composing asks the server to update that queue and opens the order screen when the
 * returned status allows it; any other answer shows a toast with how many pieces are missing.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.entity.FragmentCountBean;
import com.pritania.model.RankingModel;
import com.pritania.util.DateUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 拼图合成: the nine puzzle pieces of a product the user holds, and the time left before they
 * expire. Holding all nine composes the queue's order, which the user then fills in.
 */
public class PuzzleComposeActivity extends BaseActivity {
    private static final int PIECES = 9;

    private TextView tvOwned;
    private TextView tvTime;
    private PieceAdapter mAdapter;
    /**
     * -1 when the pid extra is missing; then nothing is fetched and the grid stays empty.
     */
    private int mPid;
    private String cType;
    /**
     * Set only when the counts arrive; until then it keeps the field's default of 0.
     */
    private int queueId;
    /**
     * Counts the different pieces held, not the total number of copies.
     */
    private int owned;

    /**
     * @param from where it is opened: 0 the draw screen, 3 the ranking, 4 the home page
     */
    public static void launch(Context context, int pid, String cType, int from) {
        Intent intent = new Intent(context, PuzzleComposeActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("type", cType);
        intent.putExtra("from", from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_puzzle_compose;
    }

    @Override
    protected void initLayout() {
        mPid = getIntent().getIntExtra("pid", -1);
        cType = getIntent().getStringExtra("type");
        initToolBar("拼图合成", "", null);
        tvOwned = findViewById(R.id.tv_puzzle_owned);
        tvTime = findViewById(R.id.tv_puzzle_time);
        RecyclerView rvPuzzle = findViewById(R.id.rv_puzzle);
        rvPuzzle.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new PieceAdapter();
        rvPuzzle.setAdapter(mAdapter);
        findViewById(R.id.tv_puzzle_compose).setOnClickListener(this);
        getFragmentCount();
    }

    private void getFragmentCount() {
        if (mPid < 0) {
            return;
        }
        RankingModel.getInstance().getFragmentCount(mActivity, mPid, cType, this::showFragments);
    }

    private void showFragments(FragmentCountBean bean) {
        // Counts are keyed by the piece number as a string, "1" to "9"; a missing map or a missing
        // key counts as 0.
        Map<String, Integer> fragments = bean.getFragments();
        List<Integer> counts = new ArrayList<>();
        owned = 0;
        // Exactly nine entries are added in piece order, so list position n holds piece n+1. For
        // example, the map {"2":3,"5":0} gives 0,3,0,0,0,0,0,0,0 and owned 1.
        for (int piece = 1; piece <= PIECES; piece++) {
            Integer count = fragments == null ? null : fragments.get(String.valueOf(piece));
            counts.add(count == null ? 0 : count);
            if (count != null && count > 0) {
                owned++;
            }
        }
        queueId = bean.getQueueId();
        mAdapter.setList(counts);
        tvOwned.setText("已拥有碎片" + owned + "/" + PIECES);
        // A countdown of zero or less clears the line instead of showing a time.
        tvTime.setText(bean.getCountDown() > 0 ? "碎片剩余有效期：" + DateUtil.longTimeToDay(bean.getCountDown()) : "");
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtil reports as too quick for this view id are dropped.
        if (FastClickUtil.isFastClick(v.getId())) {
            return;
        }
        if (v.getId() == R.id.tv_puzzle_compose) {
            compose();
        }
    }

    /**
     * The server composes the pieces into the queue's order (status 4 and on) once all nine are
     * drawn; the order is then filled in on the order screen.
     */
    private void compose() {
        RankingModel.getInstance().updateQueueStatus(mActivity, queueId, data -> {
            // A null result is treated the same as a status below 4.
            if (data != null && data.getStatus() >= 4) {
                DrawOrderInfoActivity.launch(mActivity, queueId);
                finish();
            } else {
                // The missing count comes from the last fetch; with owned at 7 the toast reads
                // 还差2种碎片.
                ToastUtil.show("还差" + (PIECES - owned) + "种碎片，集齐" + PIECES + "种碎片即可合成");
            }
        });
    }

    private static class PieceAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        PieceAdapter() {
            super(R.layout.item_puzzle_piece);
        }

        @Override
        protected void convert(BaseViewHolder holder, Integer count) {
            // The piece number comes from the row position, not from the item, which relies on
            // showFragments adding the counts in piece order.
            int piece = holder.getLayoutPosition() + 1;
            holder.setImageResource(R.id.ipp_image, Util.getDrawResultPuzzleImageId(piece));
            // Pieces the user does not hold are drawn at 30% opacity.
            holder.getView(R.id.ipp_image).setAlpha(count > 0 ? 1f : 0.3f);
            holder.setText(R.id.ipp_count, "拼图碎片" + piece + " x" + count);
        }
    }
}
