/*
 * Robolectric tests for the mini player and the player screen, run through the AppHost rule.
 * openPlayer launches, plays the given titles through Playback and opens the player with a tap on
 * the mini player. queue and addToPlaylistDialog open the queue popup and the add-to-playlist
 * dialog from the player's buttons. The tests then check the shown song and progress, playback
 * control, seeking, the play mode cycle, the favourite heart, queue picks, removal and clearing,
 * playlist adds, and the download button's store page.
 */
package com.ly.freemusic_new.ui.main;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.MusicApp;
import com.ly.freemusic_new.Playback;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.bean.PlayListTitleBean;
import com.ly.freemusic_new.data.MusicDataSourceImpl;
import com.ly.freemusic_new.manager.PlayListManager;
import com.ly.freemusic_new.manager.ServiceManager;
import com.ly.freemusic_new.manager.constant.MusicModel;
import com.ly.freemusic_new.manager.constant.PlayStatus;
import com.ly.freemusic_new.util.PreferencesUtility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 20, 22 and 23: the mini player, the player screen, its queue popup and playlists. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerFragmentTest {
    @Rule
    public final AppHost host = new AppHost();

    /** Plays the songs, then opens the player from the mini player. */
    private void openPlayer(String... titles) {
        host.launch();
        Playback.play(host, titles);
        toPlayer();
    }

    /** A tap on the mini player opens the player. */
    private void toPlayer() {
        ((ViewGroup) host.view(R.id.quickcontrols_container)).getChildAt(0).performClick();
        // The player opens asynchronously, so the test waits until it is on top.
        assertTrue(host.waitFor(() -> host.top() instanceof MusicPlayerActivity));
    }

    private PopupWindow queue() {
        host.click(R.id.playing_playlist);
        // The queue is a popup window, which is read back from the shadow application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void addToPlaylistDialog() {
        host.click(R.id.playing_more);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's listener is called directly with the add-to-playlist item; the settle lets
        // the resulting dialog show.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.popup_song_addto_playlist));
        host.settle();
    }

    @Test
    public void miniPlayerShowsTheSongItsProgressAndDrivesPlayback() {
        host.launch();
        Playback.play(host, "a", "b");
        assertEquals("a", host.text(R.id.control_song_name));
        assertEquals("Singer a", host.text(R.id.control_singer));
        ProgressBar progress = host.view(R.id.control_progress);
        // The bar's maximum is the one-minute song length in milliseconds, and progress must have
        // started.
        assertTrue(host.waitFor(() -> progress.getMax() == 60000 && progress.getProgress() > 0));

        host.click(R.id.control_play);
        // The first click pauses the song that is already playing.
        assertEquals(PlayStatus.PAUSE, ServiceManager.getInstance().getStatus());
        host.click(R.id.control_next);
        assertTrue(host.playing("b"));
        assertEquals("b", host.text(R.id.control_song_name));
        toPlayer();
        assertEquals("b", host.text(R.id.song_name_textView));
    }

    @Test
    public void playerSeeksAndCyclesItsModes() {
        openPlayer("a", "b");
        assertEquals("a", host.text(R.id.song_name_textView));
        assertTrue(host.waitFor(() -> host.text(R.id.music_duration).equals("1:00")));

        // a step of the 0..1000 bar by the user seeks to that share of the song
        host.click(R.id.playing_play);
        SeekBar bar = host.view(R.id.play_seek);
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        host.settle();
        // For example, if the step leaves the bar at 10, the expected position is 10 * 60000 /
        // 1000 = 600 ms.
        assertEquals(bar.getProgress() * 60000L / 1000, ServiceManager.getInstance().getCurrentPosition());

        MusicModel[] modes = {MusicModel.REPEAT_CURRENT, MusicModel.SHUFFLE_ALL, MusicModel.REPEAT_ALL};
        for (int i = 0; i < modes.length; i++) {
            host.click(R.id.playing_mode);
            assertEquals(modes[i], PlayListManager.getInstance().musicModel);
            // Each click moves to the next mode and stores its index, giving 1, 2 and then 0, so
            // the loop ends back on REPEAT_ALL, stored as 0.
            assertEquals((i + 1) % 3, PreferencesUtility.getInstance(MusicApp.mContext).getMusicModel());
        }
        host.click(R.id.playing_next);
        assertTrue(host.playing("b"));
        assertEquals("b", host.text(R.id.song_name_textView));
    }

    @Test
    public void theHeartShowsTheSongOnScreen() {
        openPlayer("a", "b");
        host.click(R.id.playing_fav);
        host.click(R.id.playing_next);
        assertTrue(host.playing("b"));
        // After a is favourited and playback moves to b, the heart is expected to show
        // play_rdi_icn_love.
        assertEquals(R.drawable.play_rdi_icn_love, shadowOf(((ImageView) host.view(R.id.playing_fav)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void queuePopupPicksRemovesAndClears() {
        openPlayer("a", "b", "c");
        PopupWindow popup = queue();
        popup.getContentView().findViewById(R.id.popup_mode).performClick();
        ListView list = popup.getContentView().findViewById(R.id.popup_ListView);
        // Position 2 is the third song, c, and picking it also closes the popup.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertTrue(host.playing("c"));
        assertFalse(popup.isShowing());
        assertEquals(MusicModel.REPEAT_CURRENT, PlayListManager.getInstance().musicModel);
        assertEquals("c", host.text(R.id.song_name_textView));

        popup = queue();
        list = popup.getContentView().findViewById(R.id.popup_ListView);
        // Deleting row 2 removes the playing song c; playback moves on to a and two rows remain.
        list.getAdapter().getView(2, null, list).findViewById(R.id.popup_item_delete).performClick();
        assertTrue(host.playing("a"));
        assertEquals(2, list.getAdapter().getCount());

        // Clearing empties the play list, stops playback and closes the popup.
        popup.getContentView().findViewById(R.id.popup_clear).performClick();
        host.settle();
        assertTrue(PlayListManager.getInstance().getList().isEmpty());
        assertEquals(PlayStatus.NONE, ServiceManager.getInstance().getStatus());
        assertFalse(popup.isShowing());
        // no song left for the heart
        host.click(R.id.playing_fav);
        // With no song left, the heart click adds no favourite.
        assertEquals(0, MusicDataSourceImpl.getInstance(MusicApp.mContext).getFavoriteCount());
    }

    @Test
    public void theSongGoesToAnExistingOrANewPlaylist() {
        openPlayer("a", "b");
        host.click(R.id.playing_next);
        assertTrue(host.playing("b"));
        MusicDataSourceImpl data = MusicDataSourceImpl.getInstance(MusicApp.mContext);
        // createPlayList returns a long id, narrowed to int for getPlayListSongs.
        int road = (int) data.createPlayList("Road");
        addToPlaylistDialog();
        ListView list = host.view(R.id.playlist_ListView);
        // Each row shows the name followed by its song count in brackets.
        assertEquals("Road (0)", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        // Picking row 0 adds the playing song, b, to Road.
        list.performItemClick(null, 0, 0);
        host.settle();
        assertEquals("b", data.getPlayListSongs(road).blockingFirst().get(0).title);

        addToPlaylistDialog();
        ((EditText) host.view(R.id.new_playlist_EditText)).setText("Mine");
        host.click(R.id.create_playlist_Button);
        // Creating "Mine" from the dialog also adds the playing song to it, so there are two
        // playlists and Mine, the second, holds one song.
        assertEquals(2, data.getPlayListCount());
        PlayListTitleBean mine = data.getAllPlayListName().blockingFirst().get(1);
        assertEquals("Mine", mine.name);
        assertEquals(1, mine.count);
    }

    @Test
    public void downloadButtonOffersTheDownloadAppsStorePage() {
        host.launch();
        host.tap("Hello");
        toPlayer();
        // Activity resolution checking is on only while the download button is clicked, and off
        // again before OK, whose store intent is then read.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        host.click(R.id.playing_down);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        host.click(R.id.ok_Button);
        assertEquals(AppHost.playStore().detailsUrl() + AppHost.DOWNLOAD_APP_ID, host.lastOtherIntent().getDataString());
    }
}
