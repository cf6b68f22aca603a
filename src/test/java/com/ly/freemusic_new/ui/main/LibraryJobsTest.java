/*
 * Robolectric tests for the main screen's library jobs, run through the AppHost rule, which
 * launches screens, taps views by text or id, advances the clock and waits for conditions. Each
 * test first assigns the shared main field through a launch. It then checks the store update
 * prompt, the drawer's items and back order, the sleep timer's countdown and cancel, and the
 * library tiles for local songs, favourites, recent plays and playlists. The helpers build on one
 * another: startSleepTimer calls playLocalSongs, which calls openMyMusic. One test registers the
 * test instance itself on the default EventBus, so onSleepTime can record which threads post
 * countdown events.
 */
package com.ly.freemusic_new.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseDialogFragment;
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.bean.SleepTimeBean;
import com.ly.freemusic_new.data.LocalSongsDataSourceImpl;
import com.ly.freemusic_new.data.MusicDataSourceImpl;
import com.ly.freemusic_new.manager.PlayListManager;
import com.ly.freemusic_new.manager.ServiceManager;
import com.ly.freemusic_new.manager.constant.PlayStatus;
import com.ly.freemusic_new.ui.dialog.UpdateDialog;
import com.ly.freemusic_new.util.PreferencesUtility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4, 5, 6 and 17 to 20: the update check, the drawer, the sleep timer and the library tiles. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {

    @Rule
    public final AppHost host = new AppHost();

    /**
     * Null until a test launches the activity, either directly or through openMyMusic, so every
     * test must assign it before using it.
     */
    private MainActivity main;

    @Test
    public void job4_otherStoreVersionShowsUpdateDialog() {
        // The store reports a version for this app and none for the download app, which is the
        // case where the update dialog is expected.
        AppHost.playStore().setVersion(AppHost.APP_ID, "1.0.2.20190301");
        AppHost.playStore().setVersion(AppHost.DOWNLOAD_APP_ID, null);
        main = (MainActivity) host.launch();
        // Waits because the dialog only appears after the version check. The download-app block
        // flag must be set at the same moment.
        assertTrue(host.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(UpdateDialog.class.getName()) != null
                && PreferencesUtility.getDownloadAppIsBlock()));
        // The dialog's Update button must send the user to this app's store details page.
        host.tap("Update");
        assertStorePage();
    }

    @Test
    public void job5_drawerItemsAndBack() {
        openMyMusic();
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        host.click(R.id.menu_ImageView);
        // Half a second of clock lets the drawer finish opening before its state is read.
        host.advance(500);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // "Rate us" opens a prompt; its "Rate" button is expected both to set the evaluate flag
        // and to open the store page.
        host.tap("Rate us");
        host.tap("Rate");
        assertTrue(PreferencesUtility.isEvaluate());
        assertStorePage();
        host.tap("Sleep timer");
        assertTrue(host.text().contains("Timer off"));
        // Backing out of the timer dialog leaves the drawer's items reachable for the next taps.
        ShadowDialog.getLatestDialog().onBackPressed();
        host.tap("Locker setting");
        assertTrue(host.top() instanceof MemorySettingActivity);
        // A single click on the switch is expected to leave the locker preference off.
        host.click(R.id.locker_Switch);
        assertFalse(PreferencesUtility.isShowLocker());
        host.back();
        host.tap("Share");
        // Share is sent as a chooser intent rather than straight to one app.
        assertEquals(Intent.ACTION_CHOOSER, host.lastOtherIntent().getAction());
        // back pops the open page, then closes the drawer, then finishes
        host.tap("Playlists");
        host.back();
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        main.onBackPressed();
        // Lets the drawer's close animation run before its state is checked.
        host.advance(500);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aDialogWithoutAContentViewCloses() {
        // The test only needs the activity for its fragment manager, so it does not open My Music.
        main = (MainActivity) host.launch();
        // the base dialog as it comes, its dialog from onCreateDialog
        BaseDialogFragment dialog = new BaseDialogFragment();
        dialog.show(main.getSupportFragmentManager(), "plain");
        // Settling commits the show transaction; dismissing before that commit would leave nothing
        // to remove.
        host.settle();
        dialog.dismiss();
        // A second settle commits the removal, so the tag lookup returns null once the dialog is
        // gone.
        host.settle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("plain"));
    }

    @Test
    public void job6_sleepTimerCountsDownAndPausesAtZero() {
        startSleepTimer();
        String first = host.text(R.id.remain_TextView);
        // One second of clock lets the countdown tick at least once before the text is compared
        // with the first reading.
        host.advance(1000);
        // "0:58 left" comes after "0:59 left" (and "0:59 left" after "1:00 left")
        assertTrue(host.waitFor(() -> host.text(R.id.remain_TextView).compareTo(first) < 0));
        // a minute passes
        PreferencesUtility.setStartSleepTime(System.currentTimeMillis() - 60_000);
        // Moving the start time back one minute makes the one-minute timer expire, and playback is
        // expected to pause on a later tick.
        assertTrue(host.waitFor(() -> ServiceManager.getInstance().getStatus() == PlayStatus.PAUSE));
    }

    @Test
    public void sleepTimerCancelStopsTheCountdown() {
        startSleepTimer();
        host.click(R.id.cancel_Button);
        // Cancelling resets the stored sleep time to 0.
        assertEquals(0, PreferencesUtility.getSleepTime());
        // With the start time moved back one minute, a cancelled timer must not pause playback,
        // and the dialog reads "Timer off".
        PreferencesUtility.setStartSleepTime(System.currentTimeMillis() - 60_000);
        host.advance(1500);
        assertTrue(host.text().contains("Timer off"));
        assertEquals(PlayStatus.PLAY, ServiceManager.getInstance().getStatus());

        // cancel and start again at once: one countdown goes on
        host.click(R.id.start_Button);
        host.click(R.id.cancel_Button);
        host.click(R.id.start_Button);
        // The test instance now receives every SleepTimeBean through onSleepTime.
        EventBus.getDefault().register(this);
        host.advance(1200);
        // Events from the first 1200 ms are dropped, so only the next 2200 ms count. In that
        // window all events must come from one thread; a stray second countdown thread would make
        // the size 2.
        countdowns.clear();
        host.advance(2200);
        assertEquals(1, countdowns.size());
    }

    /**
     * A concurrent set, because onSleepTime can run on countdown threads while the test thread
     * clears and reads it.
     */
    private final Set<Thread> countdowns = ConcurrentHashMap.newKeySet();

    @Subscribe
    public void onSleepTime(SleepTimeBean bean) {
        // With EventBus's default posting thread mode, this runs on the thread that posted, so the
        // set holds one entry per posting thread.
        countdowns.add(Thread.currentThread());
    }

    @Test
    public void job17_libraryTileCountsAndOpensLocalSongs() {
        // Three songs by two artists: Ann has Alpha and Gamma, Bob has Beta.
        AppHost.addLocalSong("Alpha", "Ann", "First", "music/a/alpha.wav");
        AppHost.addLocalSong("Beta", "Bob", "Second", "music/b/beta.wav");
        AppHost.addLocalSong("Gamma", "Ann", "First", "music/a/gamma.wav");
        openMyMusic();
        // My Music is expected to ask for storage read access first. The test grants it in the
        // shadow application and then hands the result back to the activity.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The tile counts all three added songs.
        assertTrue(host.waitFor(() -> "3 songs".equals(host.text(R.id.library_count_TextView))));
        host.tap("Library");
        // The titles are listed in the order they were added.
        assertEquals("[Alpha, Beta, Gamma]", rows(LocalMusicFragment.class, "Gamma"));
        host.tap("Artists");
        host.tap("Ann");
        // Ann's detail page shows only her two songs.
        assertEquals("[Alpha, Gamma]", rows(ArtistDetailFragment.class, "Gamma"));
        host.tap("Gamma");
        assertTrue(host.playing("Gamma"));
    }

    @Test
    public void job18_favouriteFromThePlayerIsCountedAndListed() {
        playLocalSongs("Alpha");
        // Tapping the playing song's title opens the player screen.
        host.tap("Alpha");
        assertTrue(host.top() instanceof MusicPlayerActivity);
        // the heart toggles: on, off, on
        MusicInfoBean song = PlayListManager.getInstance().getPlayingMusicInfo();
        host.click(R.id.playing_fav);
        host.click(R.id.playing_fav);
        // Two clicks toggle the favourite on and then off again, so the third click leaves it on.
        assertFalse(MusicDataSourceImpl.getInstance(main).isFavorite(song));
        host.click(R.id.playing_fav);
        host.back();
        // After returning, the tile reflects the single favourite.
        assertTrue(host.waitFor(() -> "1 songs".equals(host.text(R.id.favorite_count_TextView))));
        host.tap("Favorite");
        assertEquals("[Alpha]", rows(CommonSongListFragment.class, "Alpha"));
    }

    @Test
    public void job19_recentPlaysAreRecordedCountedAndListed() {
        playLocalSongs("Alpha", "Beta");
        // Both songs have now been played, so the recent tile is expected to read 2.
        ServiceManager.getInstance().next();
        assertTrue(host.playing("Beta"));
        assertTrue(host.waitFor(() -> "2 songs".equals(host.text(R.id.recent_play_count_TextView))));
        host.tap("Recent Play");
        // Only the number of rows is checked, not their order.
        assertEquals(2, AppHost.titles(host.page(CommonSongListFragment.class, "Alpha", "Beta"), R.id.recyclerView).size());
    }

    @Test
    public void job20_newPlaylistListsItsSongsAndIsCounted() {
        playLocalSongs("Alpha");
        host.tap("Playlists");
        host.tap("New playlist");
        ((EditText) ((ViewGroup) host.view(R.id.custom)).getChildAt(0)).setText("Road trip");
        host.tap("OK");
        // The playlist tile counts the one new playlist.
        assertTrue(host.waitFor(() -> "1 songs".equals(host.text(R.id.playlist_count_TextView))));
        // a song goes into it (here directly; the player's menu way is MusicPlayerFragmentTest's)
        int id = MusicDataSourceImpl.getInstance(main).getAllPlayListName().blockingFirst().get(0).id;
        MusicDataSourceImpl.getInstance(main).addToPlayList(id, PlayListManager.getInstance().getPlayingMusicInfo());
        host.tap("Road trip");
        assertEquals("[Alpha]", rows(CommonSongListFragment.class, "Alpha"));
    }

    /**
     * Launches the activity and opens the My Music tab; the half second lets the page transition
     * finish.
     */
    private void openMyMusic() {
        main = (MainActivity) host.launch();
        host.tap("My Music");
        host.advance(500);
    }

    /** Opens My Music and plays the local songs of these titles from the first, as a tapped list does. */
    private void playLocalSongs(String... titles) {
        for (String title : titles) {
            AppHost.addLocalSong(title, "Ann", "First", "music/" + title + ".wav");
        }
        openMyMusic();
        // Takes the first emission of the local song list and starts playback at index 0, so the
        // first title given is the one expected to play.
        PlayListManager.getInstance().setList(LocalSongsDataSourceImpl.getInstance().getSongs().blockingFirst(), 0).continuePlay();
        assertTrue(host.playing(titles[0]));
    }

    private void startSleepTimer() {
        playLocalSongs("Alpha");
        host.click(R.id.menu_ImageView);
        host.advance(500);
        host.tap("Sleep timer");
        ((EditText) host.view(R.id.minutes_EditText)).setText("1");
        host.click(R.id.start_Button);
        // Either text is accepted because the countdown may already have ticked once before the
        // check runs.
        assertTrue(host.waitFor(() -> host.text().contains("1:00 left") || host.text().contains("0:59 left")));
    }

    private void assertStorePage() {
        // The store page is PLAY_DETAILS_URL followed by this app's id.
        assertEquals(MainActivity.PLAY_DETAILS_URL + AppHost.APP_ID, host.lastOtherIntent().getDataString());
    }

    /** The titles of the page's list, once it shows that one. */
    private String rows(Class<? extends Fragment> cls, String shown) {
        return AppHost.titles(host.page(cls, shown), R.id.recyclerView).toString();
    }
}
