package com.ly.freemusic_new.ui.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.data.LocalSongsDataSourceImpl;
import com.ly.freemusic_new.data.MusicDataSourceImpl;
import com.ly.freemusic_new.manager.PlayListManager;
import com.ly.freemusic_new.manager.ServiceManager;
import com.ly.freemusic_new.manager.constant.PlayStatus;
import com.ly.freemusic_new.ui.adapter.RemoteMusicAdapter;
import com.ly.freemusic_new.ui.dialog.UpdateDialog;
import com.ly.freemusic_new.util.PreferencesUtility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4, 5, 6 and 17 to 20: the update check, the drawer, the sleep timer and the library tiles. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {

    @Rule
    public final AppHost host = new AppHost();

    private MainActivity main;

    @Test
    public void job4_otherStoreVersionShowsUpdateDialog() {
        AppHost.playStore().setVersion(AppHost.APP_ID, "1.0.2.20190301");
        AppHost.playStore().setVersion(AppHost.DOWNLOAD_APP_ID, null);
        main = (MainActivity) host.launch();
        assertTrue(host.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(UpdateDialog.class.getName()) != null
                && PreferencesUtility.getDownloadAppIsBlock()));
        tap("Update");
        assertStorePage();
    }

    @Test
    public void job5_drawerItemsAndBack() {
        openMyMusic();
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        host.click(R.id.menu_ImageView);
        host.advance(500);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        tap("Rate us");
        tap("Rate");
        assertTrue(PreferencesUtility.isEvaluate());
        assertStorePage();
        tap("Sleep timer");
        assertTrue(host.text().contains("Timer off"));
        ShadowDialog.getLatestDialog().onBackPressed();
        tap("Locker setting");
        assertTrue(host.top() instanceof MemorySettingActivity);
        host.click(R.id.locker_Switch);
        assertFalse(PreferencesUtility.isShowLocker());
        host.top().onBackPressed();
        host.settle();
        tap("Share");
        assertEquals(Intent.ACTION_CHOOSER, last().getAction());
        // back pops the open page, then closes the drawer, then finishes
        tap("Playlists");
        main.onBackPressed();
        host.settle();
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        main.onBackPressed();
        host.advance(500);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void job6_sleepTimerCountsDownAndPausesAtZero() {
        startSleepTimer();
        // a minute passes
        PreferencesUtility.setStartSleepTime(System.currentTimeMillis() - 60_000);
        assertTrue(host.waitFor(() -> ServiceManager.getInstance().getStatus() == PlayStatus.PAUSE));
    }

    @Test
    public void sleepTimerCancelStopsTheCountdown() {
        startSleepTimer();
        host.click(R.id.cancel_Button);
        assertEquals(0, PreferencesUtility.getSleepTime());
        PreferencesUtility.setStartSleepTime(System.currentTimeMillis() - 60_000);
        host.advance(1500);
        assertTrue(host.text().contains("Timer off"));
        assertEquals(PlayStatus.PLAY, ServiceManager.getInstance().getStatus());
    }

    @Test
    public void job17_libraryTileCountsAndOpensLocalSongs() {
        AppHost.addLocalSong("Alpha", "Ann", "First", "music/a/alpha.wav");
        AppHost.addLocalSong("Beta", "Bob", "Second", "music/b/beta.wav");
        AppHost.addLocalSong("Gamma", "Ann", "First", "music/a/gamma.wav");
        openMyMusic();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(host.waitFor(() -> "3 songs".equals(text(R.id.library_count_TextView))));
        tap("Library");
        assertTrue(host.waitFor(() -> rows("localMusicFragment").size() == 3));
        tap("Artists");
        assertTrue(host.waitFor(() -> find(main.getWindow().getDecorView(), "Ann") != null));
        tap("Ann");
        assertTrue(host.waitFor(() -> rows("artistDetailFragment").size() == 2));
        tap("Gamma");
        assertTrue(host.waitFor(() -> playing("Gamma")));
    }

    @Test
    public void job18_favouriteFromThePlayerIsCountedAndListed() {
        playLocalSongs("Alpha");
        tap("Alpha");
        assertTrue(host.top() instanceof MusicPlayerActivity);
        host.click(R.id.playing_fav);
        host.top().onBackPressed();
        assertTrue(host.waitFor(() -> "1 songs".equals(text(R.id.favorite_count_TextView))));
        tap("Favorite");
        assertTrue(host.waitFor(() -> rows("commonSongListFragment").size() == 1));
    }

    @Test
    public void job19_recentPlaysAreRecordedCountedAndListed() {
        playLocalSongs("Alpha", "Beta");
        ServiceManager.getInstance().next();
        assertTrue(host.waitFor(() -> playing("Beta") && "2 songs".equals(text(R.id.recent_play_count_TextView))));
        tap("Recent Play");
        assertTrue(host.waitFor(() -> rows("commonSongListFragment").size() == 2));
        assertEquals("Beta", rows("commonSongListFragment").get(0).title);
    }

    @Test
    public void job20_newPlaylistListsItsSongsAndIsCounted() {
        playLocalSongs("Alpha");
        tap("Playlists");
        tap("New playlist");
        ((EditText) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class)).setText("Road trip");
        tap("OK");
        assertTrue(host.waitFor(() -> "1 songs".equals(text(R.id.playlist_count_TextView))));
        // the player adds the playing song to it
        int id = MusicDataSourceImpl.getInstance(main).getAllPlayListName().blockingFirst().get(0).id;
        MusicDataSourceImpl.getInstance(main).addToPlayList(id, PlayListManager.getInstance().getPlayingMusicInfo());
        tap("Road trip");
        assertTrue(host.waitFor(() -> rows("commonSongListFragment").size() == 1));
    }

    private void openMyMusic() {
        main = (MainActivity) host.launch();
        tap("My Music");
        host.advance(500);
    }

    /** Opens My Music and plays the local songs of these titles from the first, as a tapped list does. */
    private void playLocalSongs(String... titles) {
        for (String title : titles) {
            AppHost.addLocalSong(title, "Ann", "First", "music/" + title + ".wav");
        }
        openMyMusic();
        PlayListManager.getInstance().setList(LocalSongsDataSourceImpl.getInstance().getSongs().blockingFirst(), 0).continuePlay();
        assertTrue(host.waitFor(() -> playing(titles[0])));
    }

    private void startSleepTimer() {
        playLocalSongs("Alpha");
        host.click(R.id.menu_ImageView);
        host.advance(500);
        tap("Sleep timer");
        ((EditText) host.view(R.id.minutes_EditText)).setText("1");
        host.click(R.id.start_Button);
        assertTrue(host.waitFor(() -> host.text().contains("1:00 left") || host.text().contains("0:59 left")));
    }

    private boolean playing(String title) {
        MusicInfoBean song = PlayListManager.getInstance().getPlayingMusicInfo();
        return song != null && title.equals(song.title) && ServiceManager.getInstance().getStatus() == PlayStatus.PLAY;
    }

    private void assertStorePage() {
        assertEquals(MainActivity.PLAY_DETAILS_URL + AppHost.APP_ID, last().getDataString());
    }

    private Intent last() {
        List<Intent> intents = host.otherIntents();
        return intents.get(intents.size() - 1);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private List<MusicInfoBean> rows(String fragmentTag) {
        View view = main.getSupportFragmentManager().findFragmentByTag(fragmentTag).getView();
        return ((RemoteMusicAdapter) ((RecyclerView) view.findViewById(R.id.recyclerView)).getAdapter()).getData();
    }

    /** Taps the shown view with this text (or its clickable parent), in an open dialog first. */
    private void tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        if (view == null) {
            view = find(host.top().getWindow().getDecorView(), text);
        }
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on\n" + host.screen());
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        host.settle();
    }

    /** The topmost view on screen with this text, or shown of this class. */
    private static View find(View view, Object what) {
        if (!view.isShown()) {
            return null;
        }
        if (what instanceof Class ? ((Class<?>) what).isInstance(view)
                : view instanceof TextView && what.equals(((TextView) view).getText().toString())
                && view.getGlobalVisibleRect(new Rect())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
