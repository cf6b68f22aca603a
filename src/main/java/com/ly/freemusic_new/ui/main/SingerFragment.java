/*
 * A fragment that adds no behaviour of its own: onCreateView hands straight to BaseFragment, so
 * its view comes from the base class.
 */
package com.ly.freemusic_new.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.freemusic_new.base.BaseFragment;

public class SingerFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
