package com.ly.freemusic_new.ui.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space around the rows of the selections: side pixels left and right, bottom pixels below.
 */
public class PlaylistItemDivider extends RecyclerView.ItemDecoration {

    private int side;
    private int bottom;

    public PlaylistItemDivider(int side, int bottom) {
        this.side = side;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(side, 0, side, bottom);
    }
}
