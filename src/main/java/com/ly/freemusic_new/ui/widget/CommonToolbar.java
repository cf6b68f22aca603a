package com.ly.freemusic_new.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

import com.ly.freemusic_new.R;

/**
 * The title bar of the inner pages: a back arrow that acts as the back key, and the page title.
 */
public class CommonToolbar extends Toolbar {

    public CommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNavigationIcon(R.mipmap.icon_back);
        setNavigationContentDescription(R.string.back);
        setNavigationOnClickListener(v -> ((Activity) getContext()).onBackPressed());
    }
}
