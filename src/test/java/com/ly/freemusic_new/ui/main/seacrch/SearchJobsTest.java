package com.ly.freemusic_new.ui.main.seacrch;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.manager.ClientIdManager;
import com.ly.freemusic_new.manager.PlayListManager;
import com.ly.freemusic_new.manager.ServiceManager;
import com.ly.freemusic_new.manager.constant.PlayStatus;
import com.ly.freemusic_new.network.SoundCloudRequestService;
import com.ly.freemusic_new.ui.main.MainActivity;
import com.ly.freemusic_new.ui.main.SongListFragment;
import com.ly.freemusic_new.ui.main.seacrch.album.SearchAlbumFragment;
import com.ly.freemusic_new.ui.main.seacrch.playlist.SearchPlaylistFragment;
import com.ly.freemusic_new.ui.main.seacrch.songs.SearchSongsFragment;
import com.tencent.stat.StatService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 7 to 9 and 14 (search songs among ad rows, albums and playlists; a song list that plays),
 * started with the search entry tag as the README's start example does, and the search pages'
 * rules.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Rule
    public final AppHost host = new AppHost();

    private boolean started;

    @Subscribe
    public void onStatus(PlayStatus status) {
        started |= status == PlayStatus.START;
    }

    /** The view of the page of that class, once its list holds count rows. */
    private View page(Class<? extends Fragment> cls, int count) {
        View view = host.page(cls);
        assertTrue(cls.getSimpleName() + " " + count, host.waitFor(() -> AppHost.titles(view, R.id.recyclerView).size() == count));
        return view;
    }

    /** Types the keyword into the search box and presses the keyboard's search key. */
    private void search(String keyWord) {
        host.click(R.id.input_tv);
        EditText editText = host.view(R.id.editText);
        editText.setText(keyWord);
        editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
    }

    @Test
    public void searchSongsPagesReplacesOnANewKeywordAndATapPlays() {
        host.launch("tag=search", "keyWord=adele");
        View songs = page(SearchSongsFragment.class, 20);
        assertTrue(host.text().contains("Someone Like You"));
        // an ad row follows every fifth song; a tap on a song below it plays the songs from that one
        RecyclerView list = songs.findViewById(R.id.recyclerView);
        list.scrollToPosition(6);
        host.settle();
        View ad = list.getLayoutManager().findViewByPosition(5);
        assertEquals("Test Ad", ((TextView) ad.findViewById(android.music.com.adslib.R.id.native_ad_title)).getText().toString());
        assertEquals("This is a test ad.", ((TextView) ad.findViewById(android.music.com.adslib.R.id.native_ad_body)).getText().toString());
        host.tap(songs, "When We Were Young");
        assertTrue(host.playing("When We Were Young"));
        assertEquals(5, PlayListManager.getInstance().getPosition());
        assertEquals(20, PlayListManager.getInstance().getList().size());
        // scrolled to the end: the next page is appended; the no-permission title is left out
        list.scrollBy(0, 100000);
        page(SearchSongsFragment.class, 25);
        assertFalse(AppHost.titles(songs, R.id.recyclerView).toString().contains("Ruk Ja"));

        // a keyword searched while the last one's songs are on their way replaces them
        search("luna");
        search("groove");
        assertEquals("[Sunset Groove, Warehouse Lights, Floor Filler]",
                AppHost.titles(page(SearchSongsFragment.class, 3), R.id.recyclerView).toString());
        host.tap(songs, "Warehouse Lights");
        assertTrue(host.playing("Warehouse Lights"));
        assertEquals(3, PlayListManager.getInstance().getList().size());
    }

    @Test
    public void albumsTabOpensTheAlbumsSongs() {
        host.launch("tag=search", "keyWord=adele");
        View search = page(SearchFragment.class, 20);
        // a new keyword's songs are asked for once, though the user leaves their tab before they come
        search("adel");
        host.tap(search, "Artists");
        View albums = page(SearchAlbumFragment.class, 20);
        assertEquals(1, StatService.events.stream().filter(event -> "adel".equals(event.properties.getProperty("keyword"))).count());
        host.tap(albums, "25");
        View list = page(SongListFragment.class, 9);
        assertEquals("XL Recordings", ((android.support.design.widget.CollapsingToolbarLayout)
                list.findViewById(R.id.collapsingToolbarLayout)).getTitle().toString());
        assertEquals("Hello", AppHost.titles(list, R.id.recyclerView).get(0));
    }

    @Test
    public void playlistsTabOpensASongListThatPlaysFromATappedSongOrARandomOne() {
        host.launch("tag=search", "keyWord=adele");
        host.tap(page(SearchFragment.class, 20), "Playlists");
        // a next page that fails to come is asked for again
        RecyclerView playlists = page(SearchPlaylistFragment.class, 20).findViewById(R.id.recyclerView);
        AppHost.soundCloud().setClientIds("unknown");
        playlists.scrollBy(0, 100000);
        host.advance(500);
        AppHost.soundCloud().setClientIds(AppHost.CLIENT_IDS);
        playlists.scrollBy(0, -100);
        playlists.scrollBy(0, 100000);
        View found = page(SearchPlaylistFragment.class, 23);
        playlists.scrollToPosition(0);
        host.tap(found, "Adele Essentials");
        View list = page(SongListFragment.class, 10);
        host.tap(list, "Rolling in the Deep");
        assertTrue(host.playing("Rolling in the Deep"));
        assertEquals(2, PlayListManager.getInstance().getPosition());
        assertEquals(10, PlayListManager.getInstance().getList().size());

        // the button starts a song of the list anew (a new START), at a random position
        EventBus.getDefault().register(this);
        host.click(R.id.fab_play);
        assertTrue(host.waitFor(() -> started && ServiceManager.getInstance().getStatus() == PlayStatus.PLAY));
        assertTrue(AppHost.titles(list, R.id.recyclerView).contains(PlayListManager.getInstance().getPlayingMusicInfo().title));
    }

    @Test
    public void anEmptyKeywordKeepsTheOneThatAppendsAndANewOneReplaces() {
        host.launch("tag=search", "keyWord=adele");
        host.tap(page(SearchFragment.class, 20), "Playlists");
        page(SearchPlaylistFragment.class, 20);
        // an empty keyword is ignored: "adele" stays and its next page (23 match) is appended
        search("");
        page(SearchPlaylistFragment.class, 23);
        search("rock");
        assertEquals("[Rock Drive]", AppHost.titles(page(SearchPlaylistFragment.class, 1), R.id.recyclerView).toString());
        // one searched while the one before is on its way replaces it; one without results shows none
        EditText editText = host.view(R.id.editText);
        editText.setText("hip");
        editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        editText.setText("chill");
        editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View playlists = page(SearchPlaylistFragment.class, 1);
        host.advance(500);
        assertEquals("[Chill Evening]", AppHost.titles(playlists, R.id.recyclerView).toString());
        search("nothing");
        page(SearchPlaylistFragment.class, 0);
    }

    @Test
    public void aRefusedClientIdMovesOnToTheNextAndRetries() {
        host.launch();
        assertEquals(AppHost.CLIENT_IDS[0], ClientIdManager.getInstance().getCurrentClientId());
        AppHost.soundCloud().setClientIds(AppHost.CLIENT_IDS[1], AppHost.CLIENT_IDS[2]);
        host.start(new Intent(host.top(), MainActivity.class).putExtra("tag", "search").putExtra("keyWord", "adele"));
        page(SearchSongsFragment.class, 20);
        assertEquals(AppHost.CLIENT_IDS[1], ClientIdManager.getInstance().getCurrentClientId());
        // a client check reads the answer as plain text
        assertTrue(SoundCloudRequestService.createRequestService().checkClient("adele", "0", "1").blockingFirst().contains("Hello"));

        // with every client id refused, a search gives up after one try with each
        AppHost.soundCloud().setClientIds("unknown");
        search("luna");
        host.advance(1000);
        assertEquals(AppHost.CLIENT_IDS.length, StatService.events.stream().filter(event -> "luna".equals(event.properties.getProperty("keyword"))).count());
        assertFalse(host.page(SearchSongsFragment.class).findViewById(R.id.progressBar).isShown());
    }
}
