package com.ly.freemusic_new.ui.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical space between the rows of a list: space pixels below each row, and above the first row
 * too unless told otherwise.
 */
public class ListItemDivider extends RecyclerView.ItemDecoration {

    private int space;
    private boolean includeTop;

    public ListItemDivider(int space) {
        this(space, true);
    }

    public ListItemDivider(int space, boolean includeTop) {
        this.space = space;
        this.includeTop = includeTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        if (includeTop && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
