/*
 * Supplies one index page that only inflates the hot banner layout; it has no data loading or
 * listeners of its own, so anything shown comes from the layout itself.
 */
package com.ly.freemusic_new.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseFragment;

/**
 * A banner page of the index: the hot banner (layout_hot).
 */
public class BannerFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_hot, container, false);
    }
}
