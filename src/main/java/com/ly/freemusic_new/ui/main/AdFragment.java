package com.ly.freemusic_new.ui.main;

import android.music.com.adslib.view.SmallAdLayout;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.freemusic_new.base.BaseFragment;

/**
 * An ad page of the index: a small native ad, loaded when the page is made.
 */
public class AdFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SmallAdLayout adLayout = new SmallAdLayout(getContext());
        adLayout.refresh("YOUR_FACEBOOK_PLACEMENT_ID");
        return adLayout;
    }
}
