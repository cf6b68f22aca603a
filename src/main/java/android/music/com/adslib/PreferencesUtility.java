/*
 * Stores and reads the last ad show time in a private SharedPreferences file, using one string as
 * both the file name and the key.
 */
package android.music.com.adslib;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtility {


    private static final String SHOW_AD_CURRENT_TIME = "show_ad_current_time";


    public static void setAdShowCurrentTime(Context context, long value) {
        final SharedPreferences preferences =
                context.getSharedPreferences(SHOW_AD_CURRENT_TIME, Context.MODE_PRIVATE);
        // apply writes to disk asynchronously, but a read right afterwards already sees the new
        // value in memory.
        preferences.edit().putLong(SHOW_AD_CURRENT_TIME, value).apply();
    }

    public static long getADShowCurrentTime(Context context) {
        final SharedPreferences preferences =
                context.getSharedPreferences(SHOW_AD_CURRENT_TIME, Context.MODE_PRIVATE);
        // Returns 0 when no show time has been recorded.
        return preferences.getLong(SHOW_AD_CURRENT_TIME, 0);
    }



}
