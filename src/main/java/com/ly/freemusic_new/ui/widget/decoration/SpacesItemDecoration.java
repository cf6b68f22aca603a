package com.ly.freemusic_new.ui.widget.decoration;

/**
 * Even gaps in a grid: half the space on each side of every item, so neighbours are a whole
 * space apart.
 */
public class SpacesItemDecoration extends NewItemDivider {

    public SpacesItemDecoration(int space) {
        super(space / 2);
    }
}
