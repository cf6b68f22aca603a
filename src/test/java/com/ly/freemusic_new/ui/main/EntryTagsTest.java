/*
 * Launches MainActivity with a "tag" extra, then sends further intents with other tags, which
 * reach the running activity through onNewIntent. Each chart tag must open a SongListFragment
 * titled for that chart and showing one of its songs. "search" with a keyWord opens the search
 * results.
 */
package com.ly.freemusic_new.ui.main;

import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;

import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.ui.main.seacrch.songs.SearchSongsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Job 3's search, spotify, billboard and itunes entry tags, at launch and through onNewIntent.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryTagsTest {

    @Rule
    public final AppHost host = new AppHost();

    /** The song list shown last has the title and shows the song. */
    private void shows(String title, String song) {
        // page waits for the song list showing that song and returns its view, and the title is
        // read from its collapsing toolbar.
        CollapsingToolbarLayout bar = host.page(SongListFragment.class, song).findViewById(R.id.collapsingToolbarLayout);
        assertEquals(title, bar.getTitle().toString());
    }

    @Test
    public void entryTagsOpenTheirListsAtLaunchAndThroughANewIntent() {
        host.launch("tag=spotify");
        shows("Spotify", "Static Heart");
        // Each later intent starts from the top activity, so MainActivity receives it as a new
        // intent.
        host.start(new Intent(host.top(), MainActivity.class).putExtra("tag", "billboard"));
        shows("Billboard HOT", "Neon Rivers");
        host.start(new Intent(host.top(), MainActivity.class).putExtra("tag", "itunes"));
        shows("iTunes", "Paper Lanterns");
        host.start(new Intent(host.top(), MainActivity.class).putExtra("tag", "search").putExtra("keyWord", "groove"));
        // The search for "groove" must list "Sunset Groove".
        host.page(SearchSongsFragment.class, "Sunset Groove");
    }
}
