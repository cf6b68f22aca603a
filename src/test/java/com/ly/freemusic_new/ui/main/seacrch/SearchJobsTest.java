package com.ly.freemusic_new.ui.main.seacrch;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.manager.ClientIdManager;
import com.ly.freemusic_new.manager.PlayListManager;
import com.ly.freemusic_new.manager.ServiceManager;
import com.ly.freemusic_new.manager.constant.PlayStatus;
import com.ly.freemusic_new.ui.main.MainActivity;
import com.ly.freemusic_new.ui.main.SongListFragment;
import com.ly.freemusic_new.ui.main.seacrch.album.SearchAlbumFragment;
import com.ly.freemusic_new.ui.main.seacrch.playlist.SearchPlaylistFragment;
import com.ly.freemusic_new.ui.main.seacrch.songs.SearchSongsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 7 to 9 and 14 (search songs, albums and playlists; a song list that plays), started with
 * the search entry tag as the README's start example does, and the search pages' rules.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Rule
    public final AppHost host = new AppHost();

    /** The view of the added fragment of that class, once its list holds count rows. */
    private View page(Class<? extends Fragment> cls, int listId, int count) {
        assertTrue(cls.getSimpleName() + " " + count, host.waitFor(() -> {
            Fragment f = find(((FragmentActivity) host.top()).getSupportFragmentManager().getFragments(), cls);
            return f != null && f.getView() != null && titles(f.getView(), listId).size() == count;
        }));
        return find(((FragmentActivity) host.top()).getSupportFragmentManager().getFragments(), cls).getView();
    }

    private static Fragment find(List<Fragment> fragments, Class<? extends Fragment> cls) {
        for (Fragment f : fragments) {
            Fragment found = cls.isInstance(f) ? f : find(f.getChildFragmentManager().getFragments(), cls);
            if (found != null && found.isAdded()) return found;
        }
        return null;
    }

    /** The titles of all the list's rows (the adapter's, shown or not). */
    private static List<String> titles(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        List<String> titles = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.title_TextView)).getText().toString());
        }
        return titles;
    }

    /** Taps the shown view under root that shows the text (its clickable row or tab). */
    private void tap(View root, String text) {
        View view = text(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        host.settle();
    }

    private static View text(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Types the keyword into the search box and presses the keyboard's search key. */
    private void search(String keyWord) {
        host.click(R.id.input_tv);
        EditText editText = host.view(R.id.editText);
        editText.setText(keyWord);
        editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
    }

    private void assertPlays(String title) {
        assertTrue(host.waitFor(() -> ServiceManager.getInstance().getStatus() == PlayStatus.PLAY));
        assertEquals(title, PlayListManager.getInstance().getPlayingMusicInfo().title);
    }

    @Test
    public void searchSongsPagesReplacesOnANewKeywordAndATapPlays() {
        host.launch("tag=search", "keyWord=adele");
        View songs = page(SearchSongsFragment.class, R.id.recyclerView, 20);
        assertTrue(host.text().contains("Someone Like You"));
        // scrolled to the end: the next page is appended; the no-permission title is left out
        ((RecyclerView) songs.findViewById(R.id.recyclerView)).scrollBy(0, 100000);
        page(SearchSongsFragment.class, R.id.recyclerView, 25);
        assertFalse(titles(songs, R.id.recyclerView).toString().contains("Ruk Ja"));

        search("groove");
        assertEquals("[Sunset Groove, Warehouse Lights, Floor Filler]",
                titles(page(SearchSongsFragment.class, R.id.recyclerView, 3), R.id.recyclerView).toString());
        tap(songs, "Warehouse Lights");
        assertPlays("Warehouse Lights");
        assertEquals(3, PlayListManager.getInstance().getList().size());
    }

    @Test
    public void albumsTabOpensTheAlbumsSongs() {
        host.launch("tag=search", "keyWord=adele");
        View search = page(SearchFragment.class, R.id.recyclerView, 20);
        tap(search, "Artists");
        View albums = page(SearchAlbumFragment.class, R.id.recyclerView, 20);
        tap(albums, "25");
        View list = page(SongListFragment.class, R.id.recyclerView, 9);
        assertEquals("XL Recordings", ((android.support.design.widget.CollapsingToolbarLayout)
                list.findViewById(R.id.collapsingToolbarLayout)).getTitle().toString());
        assertEquals("Hello", titles(list, R.id.recyclerView).get(0));
    }

    @Test
    public void playlistsTabOpensASongListThatPlaysFromATappedSongOrARandomOne() {
        host.launch("tag=search", "keyWord=adele");
        tap(page(SearchFragment.class, R.id.recyclerView, 20), "Playlists");
        tap(page(SearchPlaylistFragment.class, R.id.recyclerView, 20), "Adele Essentials");
        View list = page(SongListFragment.class, R.id.recyclerView, 10);
        tap(list, "Rolling in the Deep");
        assertPlays("Rolling in the Deep");
        assertEquals(2, PlayListManager.getInstance().getPosition());
        assertEquals(10, PlayListManager.getInstance().getList().size());

        host.click(R.id.fab_play);
        assertTrue(host.waitFor(() -> titles(list, R.id.recyclerView)
                .contains(PlayListManager.getInstance().getPlayingMusicInfo().title)));
    }

    @Test
    public void anEmptyKeywordKeepsTheOneThatAppendsAndANewOneReplaces() {
        host.launch("tag=search", "keyWord=adele");
        tap(page(SearchFragment.class, R.id.recyclerView, 20), "Playlists");
        page(SearchPlaylistFragment.class, R.id.recyclerView, 20);
        // an empty keyword is ignored: "adele" stays and its next page (23 match) is appended
        search("");
        page(SearchPlaylistFragment.class, R.id.recyclerView, 23);
        search("rock");
        assertEquals("[Rock Drive]", titles(page(SearchPlaylistFragment.class, R.id.recyclerView, 1), R.id.recyclerView).toString());
    }

    @Test
    public void aRefusedClientIdMovesOnToTheNextAndRetries() {
        host.launch();
        assertEquals(AppHost.CLIENT_IDS[0], ClientIdManager.getInstance().getCurrentClientId());
        AppHost.soundCloud().setClientIds(AppHost.CLIENT_IDS[1], AppHost.CLIENT_IDS[2]);
        Intent intent = new Intent(host.top(), MainActivity.class).putExtra("tag", "search").putExtra("keyWord", "adele");
        host.start(intent);
        page(SearchSongsFragment.class, R.id.recyclerView, 20);
        assertEquals(AppHost.CLIENT_IDS[1], ClientIdManager.getInstance().getCurrentClientId());
    }
}
