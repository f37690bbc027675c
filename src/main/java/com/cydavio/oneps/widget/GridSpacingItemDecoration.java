/*
 * Gives RecyclerView grid cells equal gaps, optionally including the outer edge, and gives an
 * optional header at adapter position 0 no offsets.
 */
package com.cydavio.oneps.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格布局间距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount; //列数
    private int spacing;  //item间隔
    private boolean includeEdge;  //是否包含边缘
    private boolean hasHeader; //是否包含头布局

    /**
     * @param spanCount   列数
     * @param spacing     item间隔
     * @param includeEdge 是否包含边缘
     * @param hasHeader   是否有头部局
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, boolean hasHeader) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.hasHeader = hasHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view);
        if (column == 0 && hasHeader) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
            outRect.top = 0;
        } else {
            // Positions after the header shift down by one, so the first grid item counts as
            // column 0.
            int adapterPosition = hasHeader ? column - 1 : column;
            int index = adapterPosition % spanCount;
            if (includeEdge) {
                // Splits the spacing between left and right so every column keeps the same width.
                // Example with spanCount 3 and spacing 30: the columns get left/right 30/10, 20/20
                // and 10/30, so the inner gaps are 10+20=30 and both edges are 30.
                outRect.left = spacing - index * spacing / spanCount;
                outRect.right = (index + 1) * spacing / spanCount;
                if (adapterPosition < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Same example without edges gives 0/20, 10/10 and 20/0. Top spacing applies only
                // from the second row on, and there is no bottom spacing.
                outRect.left = index * spacing / spanCount;
                outRect.right = spacing - (index + 1) * spacing / spanCount;
                if (adapterPosition >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }
}
