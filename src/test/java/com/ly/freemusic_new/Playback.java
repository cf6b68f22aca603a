package com.ly.freemusic_new;

import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.manager.PlayListManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** Steps the playback tests share: songs on the device, a list played as the app's lists play it. */
public final class Playback {
    private Playback() {
    }

    /** Songs on the device (a minute of WAV each), as the local screens hand them to PlayListManager. */
    public static List<MusicInfoBean> localSongs(String... titles) {
        List<MusicInfoBean> songs = new ArrayList<>();
        for (String title : titles) {
            MusicInfoBean song = new MusicInfoBean();
            song.title = title;
            song.singer = "Singer " + title;
            song.path = song.filePath = AppHost.addLocalSong(title, song.singer, "Album", title + ".wav");
            songs.add(song);
        }
        return songs;
    }

    /** Plays the songs from the first as a list tap does, and waits until the service plays. */
    public static void play(AppHost host, String... titles) {
        PlayListManager.getInstance().setList(localSongs(titles), 0).continuePlay();
        assertTrue(host.playing(titles[0]));
    }
}
