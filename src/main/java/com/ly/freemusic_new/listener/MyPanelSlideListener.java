/*
 * Receives slide-offset and state-change callbacks from a SlidingUpPanelLayout, but both handlers
 * have empty bodies; the instance only keeps the layout it was built with, and a nested enum names
 * three panel states.
 */
package com.ly.freemusic_new.listener;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class MyPanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {

    public enum Status {
        EXPANDED,
        COLLAPSED,
        FULLSCREEN;
    }


    private SlidingUpPanelLayout mSlidingUpPanelLayout;



    public MyPanelSlideListener(SlidingUpPanelLayout slidingUpPanelLayout) {
        this.mSlidingUpPanelLayout = slidingUpPanelLayout;
    }

    private void initView() {
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {

    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
    }

}
