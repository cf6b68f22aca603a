package com.ly.freemusic_new.ui.main;

import android.os.Bundle;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseActivity;

/**
 * The full player screen: hosts MusicPlayerFragment. Opened by the mini player and the
 * notification.
 */
public class MusicPlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentBar();
        setContentView(R.layout.activity_music_player);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.player_container, new MusicPlayerFragment(), "musicPlayerFragment")
                    .commit();
        }
    }
}
