/*
 * Reads and writes the app's settings and records as typed key-value pairs in one private
 * SharedPreferences file, fetched from MusicApp's global context on every call. Most accessors are
 * static; only the play-mode and last-song ones need the instance, which getInstance returns
 * without reading its context. Every write uses apply, so it is saved in the background and the
 * call returns at once.
 */
package com.ly.freemusic_new.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ly.freemusic_new.MusicApp;

/**
 * The app's settings and records, in one preferences file.
 */
public class PreferencesUtility {

    /**
     * The file name; changing it would leave every stored value behind in the old file.
     */
    private static final String PREFERENCES_NAME = "music_preferences";

    /**
     * Keys within the file; renaming one makes its getter return the default, since a value stored
     * under the old name is no longer read.
     */
    private static final String SLEEP_TIME = "sleep_time";
    private static final String START_SLEEP_TIME = "start_sleep_time";
    private static final String SHOW_LOCKER = "show_locker";
    private static final String AUTO_CLEAN = "auto_clean";
    private static final String AUTO_CLEAN_PERCENT = "auto_clean_percent";
    private static final String SCREEN_ON_TIME = "screen_on_time";
    private static final String SCREEN_OFF_TIME = "screen_off_time";
    private static final String SCREEN_ALIVE_TIME = "screen_alive_time";
    private static final String TIME_EVALUATE = "time_evaluate";
    private static final String IS_EVALUATE = "is_evaluate";
    private static final String DOWNLOAD_APP_IS_BLOCK = "download_app_is_block";
    private static final String DOWNLOAD_APP_IS_INSTALLED = "download_app_is_installed";
    private static final String WALL_PAGER_VIDEO = "wall_pager_video";
    private static final String WALL_PAGER_VIDEO_VOICE = "wall_pager_video_voice";
    private static final String CLIENT_POSITION = "client_position";
    private static final String AB_TEST_TIME = "ab_test_time";
    private static final String MUSIC_MODEL = "music_model";
    private static final String MUSIC_JSON = "music_json";

    private static final PreferencesUtility sInstance = new PreferencesUtility();

    private PreferencesUtility() {
    }

    /**
     * The context is not read; every caller gets the same instance, built eagerly when the class
     * loads.
     */
    public static PreferencesUtility getInstance(Context context) {
        return sInstance;
    }

    /**
     * Looks up the preferences on each call instead of keeping them; the framework hands back the
     * same object for a name within a process, so this stays cheap. MusicApp.mContext must be set
     * before any accessor runs.
     */
    private static SharedPreferences preferences() {
        return MusicApp.mContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The play mode: 0 repeat all, 1 repeat one, 2 shuffle.
     */
    public int getMusicModel() {
        // A missing value reads as 0, repeat all, so a fresh install starts in that mode.
        return preferences().getInt(MUSIC_MODEL, 0);
    }

    public void setMusicModel(int model) {
        // apply updates the in-memory copy at once and the disk later, so a get right afterwards
        // already sees the new value.
        preferences().edit().putInt(MUSIC_MODEL, model).apply();
    }

    /**
     * The last song played, as JSON.
     */
    public void setMusicJson(String json) {
        preferences().edit().putString(MUSIC_JSON, json).apply();
    }

    /**
     * Sleep timer length in minutes; 0 when off.
     */
    public static long getSleepTime() {
        // 0 both when the timer was never set and when it was turned off, so callers can't tell
        // the two apart.
        return preferences().getLong(SLEEP_TIME, 0);
    }

    public static void setSleepTime(long minutes) {
        preferences().edit().putLong(SLEEP_TIME, minutes).apply();
    }

    public static long getStartSleepTime() {
        return preferences().getLong(START_SLEEP_TIME, 0);
    }

    public static void setStartSleepTime(long time) {
        preferences().edit().putLong(START_SLEEP_TIME, time).apply();
    }

    public static boolean isShowLocker() {
        // The only boolean here that defaults to true, so this one is on until it is set to false.
        return preferences().getBoolean(SHOW_LOCKER, true);
    }

    public static void setShowLocker(boolean show) {
        preferences().edit().putBoolean(SHOW_LOCKER, show).apply();
    }

    public static boolean isAutoClean() {
        return preferences().getBoolean(AUTO_CLEAN, false);
    }

    public static void setAutoClean(boolean autoClean) {
        preferences().edit().putBoolean(AUTO_CLEAN, autoClean).apply();
    }

    public static int getAutoCleanPercent() {
        // Returns 80 when nothing is stored; the setter stores any int without a range check.
        return preferences().getInt(AUTO_CLEAN_PERCENT, 80);
    }

    public static void setAutoCleanPercent(int percent) {
        preferences().edit().putInt(AUTO_CLEAN_PERCENT, percent).apply();
    }

    public static long getScreenOnTime() {
        return preferences().getLong(SCREEN_ON_TIME, 0);
    }

    public static void setScreenOnTime(long time) {
        preferences().edit().putLong(SCREEN_ON_TIME, time).apply();
    }

    public static long getScreenOffTime() {
        return preferences().getLong(SCREEN_OFF_TIME, 0);
    }

    public static long getScreenAliveTime() {
        return preferences().getLong(SCREEN_ALIVE_TIME, 0);
    }

    public static void setScreenAliveTime(long time) {
        preferences().edit().putLong(SCREEN_ALIVE_TIME, time).apply();
    }

    public static long getTimeEvaluate() {
        return preferences().getLong(TIME_EVALUATE, 0);
    }

    public static void setTimeEvaluate(long time) {
        preferences().edit().putLong(TIME_EVALUATE, time).apply();
    }

    public static boolean isEvaluate() {
        return preferences().getBoolean(IS_EVALUATE, false);
    }

    public static void setEvaluate(boolean evaluate) {
        preferences().edit().putBoolean(IS_EVALUATE, evaluate).apply();
    }

    public static boolean getDownloadAppIsBlock() {
        return preferences().getBoolean(DOWNLOAD_APP_IS_BLOCK, false);
    }

    public static void setDownloadAppIsBlock(boolean block) {
        preferences().edit().putBoolean(DOWNLOAD_APP_IS_BLOCK, block).apply();
    }

    public static void setDownloadAppIsInstalled(boolean installed) {
        preferences().edit().putBoolean(DOWNLOAD_APP_IS_INSTALLED, installed).apply();
    }

    /**
     * The wallpaper video's file path.
     */
    public static String getWallPagerVideo() {
        // Returns null, not an empty string, when no video has been stored, so callers must check
        // for null.
        return preferences().getString(WALL_PAGER_VIDEO, null);
    }

    public static void setWallPagerVideo(String path) {
        preferences().edit().putString(WALL_PAGER_VIDEO, path).apply();
    }

    public static boolean getWallPagerVideoVoice() {
        return preferences().getBoolean(WALL_PAGER_VIDEO_VOICE, false);
    }

    public static void setWallPagerVideoVoice(boolean voice) {
        preferences().edit().putBoolean(WALL_PAGER_VIDEO_VOICE, voice).apply();
    }

    /**
     * Stores an ad placement id under its slot, e.g. "ad_native_big".
     */
    public static void setAD(String key, String adId) {
        // The key comes from the caller, not from the constants above, so a slot name equal to one
        // of them would overwrite that setting.
        preferences().edit().putString(key, adId).apply();
    }

    public static int getClientPosition() {
        return preferences().getInt(CLIENT_POSITION, 0);
    }

    public static void setClientPosition(int position) {
        preferences().edit().putInt(CLIENT_POSITION, position).apply();
    }

    public static long getAbTestTime() {
        // Returns 0 when no time has been recorded, like the other time records here.
        return preferences().getLong(AB_TEST_TIME, 0);
    }

    public static void setAbTestTime(long time) {
        preferences().edit().putLong(AB_TEST_TIME, time).apply();
    }
}
