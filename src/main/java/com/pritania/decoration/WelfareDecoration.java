/*
 * Gives every item in a RecyclerView a 7 dp gap on all four sides, converted to pixels on each
 * offset request, so items next to each other end up 14 dp apart.
 */
package com.pritania.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.util.DpAndPx;

public class WelfareDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemSpace = DpAndPx.dip2px(7f);
        outRect.left = itemSpace;
        outRect.right = itemSpace;
        outRect.top = itemSpace;
        outRect.bottom = itemSpace;
    }
}
