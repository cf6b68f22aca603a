package com.ly.freemusic_new.listener;

import android.view.View;

public interface OnAddFragmentListener {
    /**
     * Receives a page type (FragmentConstants), an associated object of any type and a view.
     */
    void onAddFragment(int type  , Object obj , View view);
}
