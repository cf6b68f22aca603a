/*
 * Stores favourites, recent plays and playlists through one SQLiteOpenHelper, held by a lazily
 * built instance shared across the process. Songs are written through save, which replaces any row
 * with the same key. The list reads return Flowables that run their query when subscribed and
 * rebuild each song from its JSON column, while counts and writes run at once on the calling
 * thread. Playlists have their own table, and their songs sit in playlist_song, linked by
 * playlist_id.
 */
package com.ly.freemusic_new.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.bean.PlayListTitleBean;
import com.ly.freemusic_new.manager.constant.CountEvent;
import com.ly.freemusic_new.util.GsonUtils;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The library's own records in SQLite: favourites, recent plays, playlists and their songs. Songs
 * are keyed by path and kept whole as JSON; a saved song is written anew, so rowid orders by time.
 */
public class MusicDataSourceImpl {

    private static MusicDataSourceImpl INSTANCE;
    private final SQLiteOpenHelper mHelper;

    public static synchronized MusicDataSourceImpl getInstance(Context context) {
        if (INSTANCE == null) {
            // The application context is kept so that the helper does not hold on to the caller's
            // activity.
            INSTANCE = new MusicDataSourceImpl(context.getApplicationContext());
        }
        return INSTANCE;
    }

    private MusicDataSourceImpl(Context context) {
        // The database is opened lazily on the first getReadableDatabase or getWritableDatabase
        // call, and onCreate builds the tables when music.db does not exist yet.
        mHelper = new SQLiteOpenHelper(context, "music.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE favorite (path TEXT PRIMARY KEY, song TEXT)");
                db.execSQL("CREATE TABLE recent_play (path TEXT PRIMARY KEY, song TEXT)");
                db.execSQL("CREATE TABLE playlist (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
                // The pair key lets a song sit in many playlists but only once in each.
                db.execSQL("CREATE TABLE playlist_song (playlist_id INTEGER, path TEXT, song TEXT, PRIMARY KEY (playlist_id, path))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public long getFavoriteCount() {
        return DatabaseUtils.queryNumEntries(mHelper.getReadableDatabase(), "favorite");
    }

    public long getRecentPlayCount() {
        return DatabaseUtils.queryNumEntries(mHelper.getReadableDatabase(), "recent_play");
    }

    public long getPlayListCount() {
        return DatabaseUtils.queryNumEntries(mHelper.getReadableDatabase(), "playlist");
    }

    public boolean isFavorite(MusicInfoBean song) {
        return DatabaseUtils.queryNumEntries(mHelper.getReadableDatabase(), "favorite", "path = ?", new String[]{song.path}) > 0;
    }

    public void saveFavorite(MusicInfoBean song) {
        save("favorite", song, null);
    }

    public void removeFavorite(String path) {
        mHelper.getWritableDatabase().delete("favorite", "path = ?", new String[]{path});
    }

    /** A song played again moves to the top; it is kept once. No song (an empty queue) records nothing. */
    public void saveRecentPlay(MusicInfoBean song) {
        if (song == null) {
            return;
        }
        save("recent_play", song, null);
        // Posting RECENTPLAY_COUNT lets subscribers refresh the count they show.
        EventBus.getDefault().post(CountEvent.RECENTPLAY_COUNT);
    }

    /** Each playlist with its id, name and number of songs, oldest first. */
    public Flowable<List<PlayListTitleBean>> getAllPlayListName() {
        return Flowable.fromCallable(() -> {
            List<PlayListTitleBean> list = new ArrayList<>();
            // LEFT JOIN keeps playlists with no songs: their single joined row has a null path,
            // which COUNT skips, giving 0.
            try (Cursor cursor = mHelper.getReadableDatabase().rawQuery("SELECT p._id, p.name, COUNT(s.path) FROM playlist p"
                    + " LEFT JOIN playlist_song s ON s.playlist_id = p._id GROUP BY p._id ORDER BY p._id", null)) {
                while (cursor.moveToNext()) {
                    // The constructor is given the name (column 1) before the id (column 0).
                    PlayListTitleBean bean = new PlayListTitleBean(cursor.getString(1), cursor.getInt(0));
                    bean.count = cursor.getLong(2);
                    list.add(bean);
                }
            }
            return list;
        });
    }

    /** Returns the new playlist's id. */
    public long createPlayList(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // insert returns -1 when the row cannot be written. Names need not be unique, so two
        // playlists may share one.
        return mHelper.getWritableDatabase().insert("playlist", null, values);
    }

    public void addToPlayList(int playlistId, MusicInfoBean song) {
        // Adding a song that is already in the playlist replaces its row, so it moves to the end
        // of the playlist's order.
        save("playlist_song", song, playlistId);
    }

    /** Favourites, the last saved first. */
    public Flowable<List<MusicInfoBean>> getFavorites() {
        return getSongs("SELECT song FROM favorite ORDER BY rowid DESC");
    }

    /** Recent plays, the last played first. */
    public Flowable<List<MusicInfoBean>> getRecentPlays() {
        return getSongs("SELECT song FROM recent_play ORDER BY rowid DESC");
    }

    /** A playlist's songs in the order they were added. */
    public Flowable<List<MusicInfoBean>> getPlayListSongs(int playlistId) {
        // The id is bound as a string argument rather than written into the SQL.
        return getSongs("SELECT song FROM playlist_song WHERE playlist_id = ? ORDER BY rowid", String.valueOf(playlistId));
    }

    private void save(String table, MusicInfoBean song, Integer playlistId) {
        ContentValues values = new ContentValues();
        values.put("path", song.path);
        values.put("song", GsonUtils.createJsonString(song));
        // Only playlist_song has a playlist_id column; the favourite and recent callers pass null,
        // so the column is left out for them.
        if (playlistId != null) {
            values.put("playlist_id", playlistId);
        }
        // CONFLICT_REPLACE deletes the row with the same key and inserts a new one with a fresh
        // rowid. This is what puts a saved or replayed song last in rowid order.
        mHelper.getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private Flowable<List<MusicInfoBean>> getSongs(String sql, String... args) {
        // Each query selects only the song column, so column 0 is the JSON that Gson turns back
        // into a MusicInfoBean. try-with-resources closes the cursor even if parsing throws.
        return Flowable.fromCallable(() -> {
            List<MusicInfoBean> list = new ArrayList<>();
            try (Cursor cursor = mHelper.getReadableDatabase().rawQuery(sql, args)) {
                while (cursor.moveToNext()) {
                    list.add(GsonUtils.getObject(cursor.getString(0), MusicInfoBean.class));
                }
            }
            return list;
        });
    }
}
