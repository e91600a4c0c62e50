/*
 * Builds a grid of TextViews for the current level from LEVELS, keeps the stroke in path, and
 * repaints every open cell after each change. The stored level index is the only progress that
 * outlives the screen. loadLevel reads it to pick the board, a completed stroke raises it and
 * loads the next board, and an index at or past LEVELS.length shows the finished message with grid
 * set to null. grid being null therefore marks the finished state. startOver runs from onResume
 * and when the reward dialog is destroyed, and reloads only when grid is null while the stored
 * index has dropped below LEVELS.length again.
 */
package com.pritania.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.user.UserInfo;
import com.pritania.dialog.ChoiceWelfareDialog;
import com.pritania.http.MyHttpUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.DpAndPx;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * The one-line game: starting at S, one stroke through neighbouring cells must pass every open
 * cell once ('#' is blocked). Tapping the cell next to the stroke's end extends it; tapping a cell
 * of the stroke takes it back to there. The levels passed are kept under
 * UserInfo.KEY_ONE_LINE_LEVEL (UserInfo.clearOneLine() starts over). Passing the last level earns a
 * free choice of a product (ChoiceWelfareDialog, status 7); once it is exchanged or given up, the
 * game starts over.
 */
public class OneLineActivity extends BaseActivity {
    /**
     * Each level is a set of rows of equal length: '.' is open, 'S' the start and '#' blocked. The
     * width is taken from the first row. A level must hold an S, because onCellClick reads the
     * last entry of path. For example, level 1 has 9 open cells, so a stroke of 9 entries passes
     * it.
     */
    private static final String[][] LEVELS = {
            {"S..", "...", "..."},
            {".S..", "....", "#..."},
            {"#.S.", "..#.", "....", "...."},
            {".....", ".....", "....S", "...#.", "##..."},
            {"#.....", "S.....", "...#..", "#.....", "..#..."},
    };
    private static final int COLOR_OPEN = Color.parseColor("#EEEEEE");
    private static final int COLOR_PATH = Color.parseColor("#FFB3C9");
    private static final int COLOR_HEAD = Color.parseColor("#FF5A8C");

    private GridLayout glBoard;
    private TextView tvLevel;
    /**
     * Rows of the board on screen; null once every level is passed, which the reset button and
     * startOver both test.
     */
    private String[] grid;
    private TextView[][] cells;
    /** The stroke as {row, column} pairs, from S to its end. */
    private final List<int[]> path = new ArrayList<>();
    /**
     * Open cells of the current board, S included; level 2 has 12 cells, one of them blocked, so
     * its count is 11.
     */
    private int openCount;

    /**
     * Read afresh on every call; 0 before any level is passed. The value is the index of the level
     * to play, which equals the number of levels already passed.
     */
    private static int getLevel() {
        return (int) SPUtils.get(UserInfo.KEY_ONE_LINE_LEVEL, 0);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_one_line;
    }

    @Override
    protected void initLayout() {
        initToolBar("一笔画", "", null);
        glBoard = findViewById(R.id.gl_board);
        tvLevel = findViewById(R.id.tv_level);
        // Reset replays the stored level from scratch; after the last level grid is null and the
        // button does nothing.
        findViewById(R.id.tv_reset).setOnClickListener(v -> {
            if (grid != null) loadLevel(getLevel());
        });
        loadLevel(getLevel());
        // false limits the callback to this activity's own fragments, without nested ones.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f instanceof ChoiceWelfareDialog) startOver(); // given up
            }
        }, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startOver(); // back from the exchange
    }

    /** Level 1 again once the last level's reward was taken or given up (UserInfo.clearOneLine()). */
    private void startOver() {
        // Both conditions matter: a board in play is never reloaded on resume, and while the
        // stored index is still at the end, the finished message stays.
        if (grid == null && getLevel() < LEVELS.length) loadLevel(getLevel());
    }

    private void reward() {
        MyHttpUtil.postWithToken("app/oneLineReward", new HashMap<>()).execute(new ClassCallBack<Result<Object>>() {
            @Override
            public void onResponse(Result<Object> response, int id) {
                // Only result code 1 opens the choice dialog; any other code shows the server's
                // message.
                if (response.getResultCode() == 1) {
                    DialogUtil.showChoiceWelfare(getSupportFragmentManager(), 7);
                } else {
                    ToastUtil.show(response.getResultMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("阿哦，网络丢失了~");
            }
        });
    }

    private void loadLevel(int level) {
        // The old cells and stroke are dropped first, so a reload never mixes two boards.
        glBoard.removeAllViews();
        path.clear();
        // Past the last level the board stays empty and paint is not reached.
        if (level >= LEVELS.length) {
            grid = null;
            tvLevel.setText("恭喜您，全部关卡已通关！");
            return;
        }
        // Shown 1-based: index 0 reads 第1/5关.
        tvLevel.setText(String.format("第%d/%d关  从起点出发，一笔连通所有格子", level + 1, LEVELS.length));
        grid = LEVELS[level];
        int rows = grid.length;
        int columns = grid[0].length();
        glBoard.setRowCount(rows);
        glBoard.setColumnCount(columns);
        cells = new TextView[rows][columns];
        openCount = 0;
        // Cells are 48 dp squares with a 2 dp margin on each side, converted to pixels for this
        // screen.
        int size = DpAndPx.dip2px(this, 48);
        int margin = DpAndPx.dip2px(this, 2);
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                TextView cell = new TextView(this);
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(r), GridLayout.spec(c));
                lp.width = size;
                lp.height = size;
                lp.setMargins(margin, margin, margin, margin);
                cell.setLayoutParams(lp);
                char ch = grid[r].charAt(c);
                // Blocked cells get no listener and are not counted, so they can never join the
                // stroke.
                if (ch == '#') {
                    cell.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    openCount++;
                    final int row = r;
                    final int column = c;
                    cell.setOnClickListener(v -> onCellClick(row, column));
                    if (ch == 'S') {
                        // The start cell is the stroke's first entry, so tapping it cuts the
                        // stroke back to the start but never empties it.
                        path.add(new int[]{r, c});
                        cell.setText("起");
                        cell.setGravity(Gravity.CENTER);
                        cell.setTextColor(Color.WHITE);
                    }
                }
                cells[r][c] = cell;
                glBoard.addView(cell);
            }
        }
        paint();
    }

    private void onCellClick(int row, int column) {
        // A tap on a cell already in the stroke cuts everything after it: with stroke A,B,C,D, a
        // tap on B leaves A,B and makes B the end. A tap on the end itself removes nothing.
        for (int i = 0; i < path.size(); i++) {
            if (path.get(i)[0] == row && path.get(i)[1] == column) {
                // back to a cell of the stroke
                while (path.size() > i + 1) path.remove(path.size() - 1);
                paint();
                return;
            }
        }
        int[] head = path.get(path.size() - 1);
        // Only a cell directly above, below, left or right of the end, at a row-plus-column
        // distance of exactly 1, extends the stroke; diagonal or distant taps are ignored.
        if (Math.abs(head[0] - row) + Math.abs(head[1] - column) != 1) {
            return;
        }
        path.add(new int[]{row, column});
        paint();
        // Each open cell can be in the stroke only once, so reaching openCount means every open
        // cell is covered.
        if (path.size() == openCount) {
            // The new index is stored before the next board loads, so leaving the screen now
            // resumes at the next level.
            int next = getLevel() + 1;
            SPUtils.put(UserInfo.KEY_ONE_LINE_LEVEL, next);
            ToastUtil.show("恭喜过关！");
            loadLevel(next);
            // reward runs after loadLevel has already set grid to null, so the finished state is
            // in place by the time the dialog is closed.
            if (next == LEVELS.length) reward();
        }
    }

    /**
     * Every open cell is first reset to the open colour and the stroke is then coloured over it,
     * with its last cell darker, so cells cut from the stroke turn back to the open colour.
     */
    private void paint() {
        for (int r = 0; r < cells.length; r++) {
            for (int c = 0; c < cells[r].length; c++) {
                if (grid[r].charAt(c) != '#') cells[r][c].setBackgroundColor(COLOR_OPEN);
            }
        }
        for (int i = 0; i < path.size(); i++) {
            int[] p = path.get(i);
            cells[p[0]][p[1]].setBackgroundColor(i == path.size() - 1 ? COLOR_HEAD : COLOR_PATH);
        }
    }
}
