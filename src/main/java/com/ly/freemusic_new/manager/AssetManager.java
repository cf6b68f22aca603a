/*
 * Reads bundled JSON asset files with AssetsUtils.readJson, turns each one into a bean with
 * GsonUtils, and returns it wrapped in a single-item Flowable. The loaders share one shape and
 * differ mainly in bean type and in how the asset path is formed: passed in, fixed, or prefixed.
 * Reading and parsing happen synchronously inside the call, on the caller's thread. When an
 * exception is caught, the stack trace is printed and the method returns null, so callers must
 * check for null before subscribing. A separate helper parses a built-in JSON list of song-title
 * strings.
 */
package com.ly.freemusic_new.manager;

import android.util.Log;

import com.ly.freemusic_new.bean.AdBean;
import com.ly.freemusic_new.bean.AllIndexInfoBean;
import com.ly.freemusic_new.bean.ArtistListBean;
import com.ly.freemusic_new.bean.ClientIdBean;
import com.ly.freemusic_new.bean.GenresBean;
import com.ly.freemusic_new.bean.IndexInfoBean;
import com.ly.freemusic_new.bean.HotInfoBean;
import com.ly.freemusic_new.bean.SongListBean;
import com.ly.freemusic_new.bean.wallpager.WallPagerBean;
import com.ly.freemusic_new.bean.wallpager.WallPagerRankingBean;
import com.ly.freemusic_new.util.AssetsUtils;
import com.ly.freemusic_new.util.GsonUtils;

import io.reactivex.Flowable;

import java.io.IOException;
import java.util.List;

public class AssetManager {

    private static final String TAG = "AssetManager";

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static final AssetManager ourInstance = new AssetManager();

    public static AssetManager getInstance() {
        return ourInstance;
    }

    private AssetManager() {
    }

    /**
     * Catches only IOException, so a parse failure, or a null bean that Flowable.just rejects with
     * NullPointerException, propagates to the caller; the other loaders catch every Exception and
     * return null instead.
     */
    public Flowable<IndexInfoBean> getAssetsMusic(String path) {
        String json = null;

        try {
            json = AssetsUtils.readJson(path);

            // The file is read and parsed here, before any subscriber exists; the Flowable only
            // emits the finished bean.
            return Flowable.just(GsonUtils.getObject(json, IndexInfoBean.class));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception, so callers get null rather than an error
        // Flowable.
        return null;
    }

    public Flowable<AllIndexInfoBean> getAllIndex(String path) {
        String json = null;

        try {
            json = AssetsUtils.readJson(path);

            return Flowable.just(GsonUtils.getObject(json, AllIndexInfoBean.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Flowable<SongListBean> getSongList(String path) {
        String json;

        try {
            json = AssetsUtils.readJson(path);

            return Flowable.just(GsonUtils.getObject(json, SongListBean.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Flowable<AdBean> getAds(String  path){
        String json;

        try {
            json = AssetsUtils.readJson(path);

            return Flowable.just(GsonUtils.getObject(json, AdBean.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Flowable<WallPagerBean> getNewWallPager3D(String  path){
        String json;

        try {
            json = AssetsUtils.readJson(path);

            return Flowable.just(GsonUtils.getObject(json, WallPagerBean.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Flowable<WallPagerRankingBean> getWallPagerRanking(String  path){
        String json;

        try {
            json = AssetsUtils.readJson(path);

            return Flowable.just(GsonUtils.getObject(json, WallPagerRankingBean.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public Flowable<ClientIdBean> getClientId(String path) {
        String json;

        try {
            json = AssetsUtils.readJson(path);

            return Flowable.just(GsonUtils.getObject(json, ClientIdBean.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses a fixed asset name instead of a caller-supplied path, with the same null-on-failure
     * rule as the path-based loaders.
     */
    public Flowable<GenresBean> getGenres() {
        String json;

        try {
            json = AssetsUtils.readJson("genres.json");

            return Flowable.just(GsonUtils.getObject(json, GenresBean.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Flowable<HotInfoBean> getHot() {
        String json;

        try {
            json = AssetsUtils.readJson("hot.json");

            return Flowable.just(GsonUtils.getObject(json, HotInfoBean.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Flowable<ArtistListBean> getArtist(String artist) {
        String json;

        try {
            // No extension or separator is added: an argument "abc" reads the asset "artist/abc",
            // so callers must pass the exact file name.
            String path = "artist/" + artist;

            Log.d(TAG, " path : " + path);

            json = AssetsUtils.readJson(path);

            // Logs the whole file content at debug level on every call.
            Log.d(TAG, " json : " + json);

            return Flowable.just(GsonUtils.getObject(json, ArtistListBean.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * JSON array literal of 21 title strings, with one phrase in two spellings, with and without
     * an apostrophe.
     */
    private static final String noPermiss = "[\n" +
            "    \"Tujhe\",\n" +
            "    \"Dekha\",\n" +
            "    \"Gaya Hai\",\n" +
            "    \"Tujhko\",\n" +
            "    \"Pyar\",\n" +
            "    \"Sajna\",\n" +
            "    \"Ruk Ja\",\n" +
            "    \"Dil Deewane\",\n" +
            "    \"Khwabon\",\n" +
            "    \"Mein\",\n" +
            "    \"Naino Mein\",\n" +
            "    \"Sapna\",\n" +
            "    \"Taki\",\n" +
            "    \"Dhoka\",\n" +
            "    \"Bum Pe\",\n" +
            "    \"Laat\",\n" +
            "    \"Thanks God Its Friday\",\n" +
            "    \"Thanks God It's Friday\",\n" +
            "    \"Zara Sa\",\n" +
            "    \"Loon Main\",\n" +
            "    \"Jhoom\"\n" +
            "]";

    /**
     * Parses the literal again on every call rather than caching the list.
     */
    public List<String> getNoPermissSongs() {
        return GsonUtils.getObjects(noPermiss, String.class);
    }
}
