package com.ly.freemusic_new.util;

import android.net.Uri;

import com.ly.freemusic_new.MusicApp;

import java.io.File;

public class FileUtils {

    private static final FileUtils ourInstance = new FileUtils();

    public static FileUtils getInstance() {
        return ourInstance;
    }

    private FileUtils() {
    }

    /**
     * The folder downloaded wallpapers are kept in; created when missing.
     */
    public String getWallPagerDir() {
        File dir = MusicApp.mContext.getExternalFilesDir("wallpaper");
        if (dir == null) {
            dir = new File(MusicApp.mContext.getFilesDir(), "wallpaper");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The last path segment of the url, e.g. "b.mp4" for "http://host/a/b.mp4?x=1".
     */
    public String getFileNameByUrl(String url) {
        return Uri.parse(url).getLastPathSegment();
    }
}
