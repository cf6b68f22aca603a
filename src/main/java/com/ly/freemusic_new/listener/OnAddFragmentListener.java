package com.ly.freemusic_new.listener;

import android.view.View;

public interface OnAddFragmentListener {
    /**
     * Receives a position, an associated object of any type and a view.
     */
    void onAddFragment(int position  , Object obj , View view);
}
