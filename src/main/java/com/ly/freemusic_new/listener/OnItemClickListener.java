/*
 * Callback for a clicked list item, passing the clicked view and its position.
 */
package com.ly.freemusic_new.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
