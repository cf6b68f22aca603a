/*
 * Loads a bundled asset fully into memory as one string, through the app-wide context held by
 * MusicApp.
 */
package com.ly.freemusic_new.util;

import com.ly.freemusic_new.MusicApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {

    private AssetsUtils() {
    }

    /**
     * Reads a bundled asset as UTF-8 text, e.g. "rank/rank_101.json".
     */
    public static String readJson(String path) throws IOException {
        // try-with-resources closes the asset stream even when reading throws; the IOException
        // goes to the caller.
        try (InputStream in = MusicApp.mContext.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end, not chunk by chunk, keeps a multi-byte character intact
            // when it is split across two 4096-byte reads.
            return out.toString("UTF-8");
        }
    }
}
