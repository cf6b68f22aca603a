/*
 * Starts MainActivity and works through the home's online tabs and Discover index as a user would.
 * Tests tap NewAndTop, Rank, Genres, Playlists and index modules, waiting for each page by the
 * texts it shows. They check that lists hold the served items, that taps open the right page and
 * that songs play. Helpers scroll a RecyclerView or click a module's More, then settle so the
 * views exist before the next step. Back presses unwind the fragment stack to the index.
 */
package com.ly.freemusic_new.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.bean.soundcloud.PlayListBean;
import com.ly.freemusic_new.ui.main.artist.GenreArtistFragment;
import com.ly.freemusic_new.ui.main.seacrch.SearchFragment;
import com.ly.freemusic_new.ui.main.soundcloud.ListFragment;
import com.ly.freemusic_new.ui.main.soundcloud.NewAndTopFragment;
import com.ly.freemusic_new.ui.main.stream.Stream2Fragment;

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
 * Jobs 3 (new_hot), 10 to 13, 15 and 16: the home's online tabs and index, started from
 * MainActivity and tapped as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @Rule
    public final AppHost host = new AppHost();

    /** Scrolls a list, as a swipe does, to bring the row at position into view. */
    private void scroll(View root, int listId, int position) {
        ((RecyclerView) root.findViewById(listId)).scrollToPosition(position);
        // Settling lets the scroll lay out the new rows before they are read or tapped.
        host.settle();
    }

    /** Taps "More" of the index module at that position (after the banner and hot headers). */
    private void more(int position) {
        RecyclerView index = host.page(StreamFragment.class).findViewById(R.id.recyclerView);
        index.scrollToPosition(position);
        // The module's row is bound only after the scroll's layout, so the view holder is polled
        // before More is clicked.
        assertTrue(host.waitFor(() -> index.findViewHolderForAdapterPosition(position) != null));
        index.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.more_TextView).performClick();
        host.settle();
    }

    @Test
    public void newHotTagOpensHotSongs() {
        host.launch("tag=new_hot");
        // page waits until HotFragment shows every listed text.
        host.page(HotFragment.class, "New & Hot", "Midnight Signal", "Isla Grey", "Wildfire Summer");
    }

    @Test
    public void newAndHotShowsTopAndTrendingAndATapPlays() {
        host.launch();
        // top ranks by plays, trending by likes (the server stand-in's catalogue)
        View newAndTop = host.page(NewAndTopFragment.class, "Hello", "Someone Like You");
        host.tap(newAndTop, "Trending");
        // Item 1 of the pager is the trending page.
        assertEquals(1, ((ViewPager) newAndTop.findViewById(R.id.view_pager)).getCurrentItem());
        View trending = null;
        // Picks the child fragment whose LIST_TYPE argument is LIST_TYPE_NEW_HOT, whose view holds
        // the trending list.
        for (Fragment f : host.fragment(NewAndTopFragment.class).getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt(ListFragment.LIST_TYPE) == ListFragment.LIST_TYPE_NEW_HOT) trending = f.getView();
        }
        host.tap(trending, "Hello");
        // Ranked by likes, trending lists "Easy On Me" first. Tapping "Hello" there plays it.
        assertEquals("Easy On Me", AppHost.titles(trending, R.id.list_rv).get(0));
        assertTrue(host.playing("Hello"));
    }

    @Test
    public void onlineTabsComeBackWithTheirPagesOnceAfterMyMusic() {
        host.launch();
        host.page(NewAndTopFragment.class, "Hello");
        // the online page's view goes when My Music shows, and is made again on the way back
        host.tap(host.page(MainFragment.class), "My Music");
        host.tap(host.page(MainFragment.class), "Online");
        View online = host.page(Stream2Fragment.class, "Rank");
        // After the return, the online pager holds 4 tabs and NewAndTop holds 2 pages, so the
        // remade pages were not added twice.
        assertEquals(4, ((ViewPager) online.findViewById(R.id.streamVp)).getAdapter().getCount());
        assertEquals(2, ((ViewPager) host.page(NewAndTopFragment.class, "Hello").findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void rankTabListsBundledChartsAndOpensAChart() {
        host.launch();
        host.tap(host.page(Stream2Fragment.class), "Rank");
        host.tap(host.page(RankingFragment.class, "iTunes", "Billboard HOT", "UK Top 40"), "Spotify");
        // a bundled song plays from SoundCloud like the others
        host.tap(host.page(SongListFragment.class, "Static Heart", "Blue Arcade", "Afterglow"), "Blue Arcade");
        assertTrue(host.playing("Blue Arcade"));
    }

    @Test
    public void genresGridOpensTopTracksOfTheGenre() {
        host.launch();
        host.tap(host.page(Stream2Fragment.class), "Genres");
        View genres = host.page(SoundCloudGenresFragment.class, "Alternative Rock");
        // Thirty genres are listed. Scrolling to row 13 brings "House" into view to be tapped.
        assertEquals(30, ((RecyclerView) genres.findViewById(R.id.genres_rv)).getAdapter().getItemCount());
        scroll(genres, R.id.genres_rv, 13);
        host.tap(genres, "House");
        host.page(SongListFragment.class, "Sunset Groove", "Warehouse Lights", "Floor Filler");
        // A song from another genre, "Neon Rain", must not appear.
        assertFalse(host.text().contains("Neon Rain"));
    }

    @Test
    public void selectionsLeaveOutSystemPlaylistsAndOpenAPlaylist() {
        host.launch();
        host.tap(host.page(Stream2Fragment.class), "Playlists");
        View selections = host.page(SelectionPlaylistFragment.class, "Chill", "Chill Evening");
        // four selections served, the one of system playlists ("Made for You") left out
        assertEquals(3, ((RecyclerView) selections.findViewById(R.id.list_rv)).getAdapter().getItemCount());
        // Row 1 holds "Party Starters", so the list is scrolled there before tapping.
        scroll(selections, R.id.list_rv, 1);
        host.tap(host.page(SelectionPlaylistFragment.class, "Party Starters"), "House Party");
        host.page(SongListFragment.class, "Sunset Groove", "Warehouse Lights");
    }

    @Test
    public void aPlaylistWhoseTracksAreNotFilledInOpensWithTheServedTracks() {
        MainActivity main = (MainActivity) host.launch();
        PlayListBean.PlayListInfoBean playlist = new PlayListBean.PlayListInfoBean();
        playlist.id = 1003;
        playlist.title = "Chill Evening";
        playlist.track_count = 4;
        // The tracks are empty while track_count is 4, so the songs shown must come from the
        // tracks served for playlist 1003.
        playlist.tracks = new ArrayList<>();
        // onAddFragment opens the playlist's song list directly, as a tapped playlist would.
        main.onAddFragment(0, playlist, null);
        host.page(SongListFragment.class, "Quiet Morning", "Paper Boats");
    }

    @Test
    public void indexShowsModulesBannerAndHotAndOpensAModuleGrid() {
        host.launch();
        host.tap(host.page(MainFragment.class), "Discover");
        View index = host.page(StreamFragment.class, "Top Charts");
        // Rows 3 and 4 are the genre and artist modules, brought into view one at a time.
        scroll(index, R.id.recyclerView, 3);
        host.page(StreamFragment.class, "Genres", "Pop Hits");
        scroll(index, R.id.recyclerView, 4);
        host.page(StreamFragment.class, "Artists", "Legends");
        scroll(index, R.id.recyclerView, 0);

        // the banner carousel: one page per chart; a tap opens that chart
        host.tap(index.findViewById(R.id.viewPager), "iTunes");
        host.page(SongListFragment.class, "Paper Lanterns");
        // Back returns to the index, so the next tap finds the index again.
        host.back();

        ((View) index.findViewById(R.id.hot_iv).getParent()).performClick();
        // Clicking the hot image's parent opens HotFragment.
        host.page(HotFragment.class, "Midnight Signal");
        host.back();

        // "More" of a plain module opens index/<type>.json as a grid of lists
        more(2);
        host.tap(host.page(GridFragment.class, "Top Charts", "iTunes"), "Spotify");
        host.page(SongListFragment.class, "Static Heart");
    }

    @Test
    public void genreGroupsOpenGenreTopTracksAndArtistsIndexOpensSearch() {
        host.launch();
        host.tap(host.page(MainFragment.class), "Discover");
        // Row 3's More opens the grid of genre groups.
        more(3);
        host.tap(host.page(GridFragment.class, "Pop", "Hip Hop", "Electronic"), "Rock");
        host.tap(host.page(GenreListFragment.class, "Alternative Rock", "Metal").findViewById(R.id.recyclerView), "Rock");
        host.tap(host.page(GenreFragment.class, "Open Road"), "Thunder Valley");
        assertTrue(host.playing("Thunder Valley"));
        // Three backs leave GenreFragment, GenreListFragment and GridFragment to return to the
        // index.
        host.back();
        host.back();
        host.back();

        // Row 4's More opens the artist index grid, and "Pop" opens its artists.
        more(4);
        host.tap(host.page(GridFragment.class, "Rock"), "Pop");
        View artists = host.page(GenreArtistFragment.class, "Pop", "A", "Adele");
        RecyclerView list = artists.findViewById(R.id.recyclerView);
        // sorted by letter; a name of another first character comes last, under #
        List<String> names = AppHost.titles(artists, R.id.recyclerView);
        // Names are sorted by their first letter, and "5 Seconds of Summer", whose first character
        // is not a letter, comes last under #.
        assertEquals("[Adele, Ariana Grande, Billie Eilish, Bruno Mars, Dua Lipa, Ed Sheeran, Katy Perry, Sia, Taylor Swift, 5 Seconds of Summer]", names.toString());
        // the letter bar's last cell (#) brings its artist into view, its first (A) the first
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() < names.size() - 1);
        View sideBar = artists.findViewById(R.id.side_bar);
        // A touch two pixels above the bar's bottom picks its last cell, #, which scrolls the list
        // so the last artist is the last visible row.
        AppHost.drag(sideBar, 5, sideBar.getHeight() - 2, 5, sideBar.getHeight() - 2, false);
        host.page(GenreArtistFragment.class, "#", "5 Seconds of Summer");
        assertEquals(names.size() - 1, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
        // A drag from the bottom to two pixels below the top ends on the first cell, A, and
        // scrolls the list back to row 0.
        AppHost.drag(sideBar, 5, sideBar.getHeight() - 2, 5, 2, true);
        host.settle();
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        host.tap(artists, "Adele");
        // Tapping an artist opens SearchFragment with the artist's name as its keyWord argument.
        assertEquals("Adele", host.fragment(SearchFragment.class).getArguments().getString("keyWord"));
    }
}
