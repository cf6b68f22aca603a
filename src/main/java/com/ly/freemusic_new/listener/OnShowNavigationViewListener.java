/*
 * Single no-argument callback, onShow, carrying no data and returning nothing.
 */
package com.ly.freemusic_new.listener;

public interface OnShowNavigationViewListener{
    void onShow();
}
