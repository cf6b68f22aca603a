package com.ly.freemusic_new.ui.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even space around each cell of a grid: space pixels on every side.
 */
public class NewItemDivider extends RecyclerView.ItemDecoration {

    private int space;

    public NewItemDivider(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
