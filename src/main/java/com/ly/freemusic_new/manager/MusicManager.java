/*
 * Builds song lists and hands each back in a single-item Flowable: chart entries parsed from the
 * charts.json asset, and local tracks read from the MediaStore external audio table. The work runs
 * synchronously during the call, not on subscription. getInstance creates the stateless singleton
 * lazily under a class lock.
 */
package com.ly.freemusic_new.manager;

import android.database.Cursor;
import android.provider.MediaStore;

import com.ly.freemusic_new.MusicApp;
import com.ly.freemusic_new.bean.ChartsInfoBean;
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.bean.UserBean;
import com.ly.freemusic_new.util.AssetsUtils;
import com.ly.freemusic_new.util.GsonUtils;

import io.reactivex.Flowable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MusicManager {

    public static MusicManager INSTANCE;
    private MusicManager() {}
    public static synchronized MusicManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MusicManager();
        }
        return INSTANCE;
    }

    public Flowable<List<ChartsInfoBean.ResultBean.ChartsItemsBean>> getAssetsMusic(){
        String json;
        try {
            json = AssetsUtils.readJson("charts.json");
            // Only IOException is caught; a missing result or items value ends in a
            // NullPointerException that reaches the caller.
            return Flowable.just(GsonUtils.getObject(json, ChartsInfoBean.class).result.items);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public Flowable<List<MusicInfoBean>> getLocalMusic(){
        // Column order fixes the cursor indexes 0 to 4 read below.
        String[] cursor_cols = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM
        };

        // No selection or sort order, so every audio row comes back in the provider's default
        // order.
        Cursor cursor = MusicApp.mContext.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                cursor_cols, null, null, null);
        List<MusicInfoBean> musicInfoBeen = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MusicInfoBean musicInfoBean = new MusicInfoBean();
                musicInfoBean.user = new UserBean();
                musicInfoBean.songId = cursor.getString(0);
                // A missing title or artist becomes "<default>"; path and album may stay null.
                musicInfoBean.title = cursor.getString(1) == null ? "<default>" : cursor.getString(1);
                musicInfoBean.singer = cursor.getString(2) == null ? "<default>" : cursor.getString(2);
                musicInfoBean.path = cursor.getString(3);
                musicInfoBean.album = cursor.getString(4);
                musicInfoBean.artwork_url = "content://media/external/audio/media/" + musicInfoBean.songId + "/albumart";
                musicInfoBeen.add(musicInfoBean);
            } while (cursor.moveToNext());
            cursor.close();
        } else if (cursor != null) {
            // empty result: still release the cursor
            cursor.close();
        }
        // Never null: a null cursor or no rows yields an empty list.
        return Flowable.just(musicInfoBeen);
    }
}
