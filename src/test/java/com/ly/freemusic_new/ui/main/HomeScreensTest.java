package com.ly.freemusic_new.ui.main;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.manager.PlayListManager;
import com.ly.freemusic_new.manager.ServiceManager;
import com.ly.freemusic_new.manager.constant.PlayStatus;
import com.ly.freemusic_new.ui.main.artist.GenreArtistFragment;
import com.ly.freemusic_new.ui.main.seacrch.SearchFragment;
import com.ly.freemusic_new.ui.main.soundcloud.ListFragment;
import com.ly.freemusic_new.ui.main.soundcloud.NewAndTopFragment;
import com.ly.freemusic_new.ui.main.stream.Stream2Fragment;
import com.ly.freemusic_new.ui.widget.indexlistview.ArtistsIndexAdapter;
import com.ly.freemusic_new.ui.widget.indexlistview.User;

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

    /** The added fragment of that class, looked for through every fragment manager. */
    private <T extends Fragment> T fragment(Class<T> cls) {
        return find(((FragmentActivity) host.top()).getSupportFragmentManager(), cls);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> cls) {
        for (Fragment f : manager.getFragments()) {
            T found = !f.isAdded() ? null : cls.isInstance(f) ? (T) f : find(f.getChildFragmentManager(), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view of the shown page of that class, once it shows each of the texts. */
    private View page(Class<? extends Fragment> cls, String... texts) {
        assertTrue(String.join(",", texts) + "\n" + host.screen(), host.waitFor(() -> {
            Fragment f = fragment(cls);
            for (String text : texts) {
                if (f == null || f.getView() == null || find(f.getView(), text) == null) return false;
            }
            return f != null && f.getView() != null;
        }));
        return fragment(cls).getView();
    }

    /** Taps the text under root (its clickable row or button). */
    private void tap(View root, String text) {
        assertTrue(text, host.waitFor(() -> find(root, text) != null));
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        host.settle();
    }

    /** Scrolls a list, as a swipe does, to bring the row at position into view. */
    private void scroll(View root, int listId, int position) {
        ((RecyclerView) root.findViewById(listId)).scrollToPosition(position);
        host.settle();
    }

    /** Taps "More" of the index module of that name. */
    private void more(String module) {
        ((View) find(page(StreamFragment.class, module), module).getParent()).findViewById(R.id.more_TextView).performClick();
        host.settle();
    }

    private void back() {
        host.top().onBackPressed();
        host.settle();
    }

    private void assertPlays(String title) {
        assertTrue(host.waitFor(() -> ServiceManager.getInstance().getStatus() == PlayStatus.PLAY));
        assertEquals(title, PlayListManager.getInstance().getPlayingMusicInfo().title);
    }

    @Test
    public void newHotTagOpensHotSongs() {
        host.launch("tag=new_hot");
        page(HotFragment.class, "New & Hot", "Midnight Signal", "Isla Grey", "Wildfire Summer");
    }

    @Test
    public void newAndHotShowsTopAndTrendingAndATapPlays() {
        host.launch();
        // top ranks by plays, trending by likes (the server stand-in's catalogue)
        View newAndTop = page(NewAndTopFragment.class, "Hello", "Someone Like You");
        tap(newAndTop, "Trending");
        assertEquals(1, ((ViewPager) newAndTop.findViewById(R.id.view_pager)).getCurrentItem());
        View trending = null;
        for (Fragment f : fragment(NewAndTopFragment.class).getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt(ListFragment.LIST_TYPE) == ListFragment.LIST_TYPE_NEW_HOT) trending = f.getView();
        }
        tap(trending, "Hello");
        RecyclerView list = trending.findViewById(R.id.list_rv);
        assertEquals("Easy On Me", ((TextView) list.getChildAt(0).findViewById(R.id.title_TextView)).getText().toString());
        assertPlays("Hello");
    }

    @Test
    public void rankTabListsBundledChartsAndOpensAChart() {
        host.launch();
        tap(page(Stream2Fragment.class), "Rank");
        tap(page(RankingFragment.class, "iTunes", "Billboard HOT", "UK Top 40"), "Spotify");
        page(SongListFragment.class, "Static Heart", "Blue Arcade", "Afterglow");
    }

    @Test
    public void genresGridOpensTopTracksOfTheGenre() {
        host.launch();
        tap(page(Stream2Fragment.class), "Genres");
        View genres = page(SoundCloudGenresFragment.class, "Alternative Rock");
        assertEquals(30, ((RecyclerView) genres.findViewById(R.id.genres_rv)).getAdapter().getItemCount());
        scroll(genres, R.id.genres_rv, 13);
        tap(genres, "House");
        page(SongListFragment.class, "Sunset Groove", "Warehouse Lights", "Floor Filler");
        assertFalse(host.text().contains("Neon Rain"));
    }

    @Test
    public void selectionsLeaveOutSystemPlaylistsAndOpenAPlaylist() {
        host.launch();
        tap(page(Stream2Fragment.class), "Playlists");
        View selections = page(SelectionPlaylistFragment.class, "Chill", "Chill Evening");
        // four selections served, the one of system playlists ("Made for You") left out
        assertEquals(3, ((RecyclerView) selections.findViewById(R.id.list_rv)).getAdapter().getItemCount());
        scroll(selections, R.id.list_rv, 1);
        tap(page(SelectionPlaylistFragment.class, "Party Starters"), "House Party");
        page(SongListFragment.class, "Sunset Groove", "Warehouse Lights");
    }

    @Test
    public void indexShowsModulesBannerAndHotAndOpensAModuleGrid() {
        host.launch();
        tap(page(MainFragment.class), "Discover");
        View index = page(StreamFragment.class, "Top Charts");
        scroll(index, R.id.recyclerView, 3);
        page(StreamFragment.class, "Genres", "Pop Hits");
        scroll(index, R.id.recyclerView, 4);
        page(StreamFragment.class, "Artists", "Legends");
        scroll(index, R.id.recyclerView, 0);

        // the banner carousel: one page per chart; a tap opens that chart
        tap(index, "iTunes");
        page(SongListFragment.class, "Paper Lanterns");
        back();

        ((View) index.findViewById(R.id.hot_iv).getParent()).performClick();
        page(HotFragment.class, "Midnight Signal");
        back();

        // "More" of a plain module opens index/<type>.json as a grid of lists
        more("Top Charts");
        tap(page(GridFragment.class, "Top Charts", "iTunes"), "Spotify");
        page(SongListFragment.class, "Static Heart");
    }

    @Test
    public void genreGroupsOpenGenreTopTracksAndArtistsIndexOpensSearch() {
        host.launch();
        tap(page(MainFragment.class), "Discover");
        scroll(page(StreamFragment.class), R.id.recyclerView, 3);
        more("Genres");
        tap(page(GridFragment.class, "Pop", "Hip Hop", "Electronic"), "Rock");
        tap(page(GenreListFragment.class, "Alternative Rock", "Metal").findViewById(R.id.recyclerView), "Rock");
        tap(page(GenreFragment.class, "Open Road"), "Thunder Valley");
        assertPlays("Thunder Valley");
        back();
        back();
        back();

        scroll(page(StreamFragment.class), R.id.recyclerView, 4);
        more("Artists");
        tap(page(GridFragment.class, "Rock"), "Pop");
        View artists = page(GenreArtistFragment.class, "Pop", "A", "Adele");
        RecyclerView list = artists.findViewById(R.id.recyclerView);
        // sorted by letter; a name of another first character comes last, under #
        List<String> names = new ArrayList<>();
        for (User user : ((ArtistsIndexAdapter) list.getAdapter()).getData()) {
            names.add(user.getName());
        }
        assertEquals("[Adele, Ariana Grande, Billie Eilish, Bruno Mars, Dua Lipa, Ed Sheeran, Katy Perry, Sia, Taylor Swift, 5 Seconds of Summer]", names.toString());
        // the letter bar's last cell (#) brings its artist into view, its first (A) the first
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() < names.size() - 1);
        View sideBar = artists.findViewById(R.id.side_bar);
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, sideBar.getHeight() - 2, 0));
        page(GenreArtistFragment.class, "#", "5 Seconds of Summer");
        assertEquals(names.size() - 1, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, 2, 0));
        host.settle();
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        tap(artists, "Adele");
        assertEquals("Adele", fragment(SearchFragment.class).getArguments().getString("keyWord"));
    }
}
