package com.ly.freemusic_new;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.manager.PlayListManager;
import com.ly.freemusic_new.manager.ServiceManager;
import com.ly.freemusic_new.manager.constant.PlayStatus;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** Steps the playback tests share: songs on the device, a list played as the app's lists play it, a tap on a row. */
public final class Playback {
    private Playback() {
    }

    /** Songs on the device (a minute of WAV each), as the local screens hand them to PlayListManager. */
    public static List<MusicInfoBean> localSongs(String... titles) {
        List<MusicInfoBean> songs = new ArrayList<>();
        for (String title : titles) {
            int size = 60_000;
            ByteBuffer wav = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
            wav.put("RIFF".getBytes()).putInt(36 + size).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                    .putShort((short) 1).putInt(1000).putInt(1000).putShort((short) 1).putShort((short) 8)
                    .put("data".getBytes()).putInt(size);
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), title + ".wav");
            try {
                Files.write(file.toPath(), wav.array());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            MusicInfoBean song = new MusicInfoBean();
            song.title = title;
            song.singer = "Singer " + title;
            song.path = song.filePath = file.getAbsolutePath();
            songs.add(song);
        }
        return songs;
    }

    /** Plays the songs from the first as a list tap does, and waits until the service plays. */
    public static void play(AppHost host, String... titles) {
        PlayListManager.getInstance().setList(localSongs(titles), 0).continuePlay();
        assertTrue(host.waitFor(() -> ServiceManager.getInstance().getStatus() == PlayStatus.PLAY));
    }

    /** Taps the list row that shows the text. */
    public static void tapRow(AppHost host, String text) {
        View row = find(host.top().getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        host.settle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
