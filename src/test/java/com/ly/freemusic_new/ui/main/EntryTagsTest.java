package com.ly.freemusic_new.ui.main;

import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.ui.adapter.RemoteMusicAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * Job 3's search, spotify, billboard and itunes entry tags, at launch and through onNewIntent.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryTagsTest {

    @Rule
    public final AppHost host = new AppHost();

    /** The last page added under the tag shows the title and the list holds the song. */
    private void shows(String tag, int titleId, String title, String song) {
        assertTrue(tag + " " + title + " " + song, host.waitFor(() -> {
            Fragment f = ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentByTag(tag);
            if (f == null || f.getView() == null) return false;
            if (titleId != 0 && !title.contentEquals(((CollapsingToolbarLayout) f.getView().findViewById(titleId)).getTitle())) return false;
            RecyclerView list = f.getView().findViewById(R.id.recyclerView);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                    && ((RemoteMusicAdapter) list.getAdapter()).getData().get(0).title.equals(song);
        }));
    }

    private void newIntent(String... extras) {
        Intent intent = new Intent(host.top(), MainActivity.class);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        host.start(intent);
    }

    @Test
    public void entryTagsOpenTheirListsAtLaunchAndThroughANewIntent() {
        host.launch("tag=spotify");
        shows("songListFragment", R.id.collapsingToolbarLayout, "Spotify", "Static Heart");
        newIntent("tag", "billboard");
        shows("songListFragment", R.id.collapsingToolbarLayout, "Billboard HOT", "Neon Rivers");
        newIntent("tag", "itunes");
        shows("songListFragment", R.id.collapsingToolbarLayout, "iTunes", "Paper Lanterns");
        newIntent("tag", "search", "keyWord", "groove");
        shows("searchFragment", 0, null, "Sunset Groove");
    }
}
