/*
 * Decodes a Base64 string with Android's default flags and turns the bytes into text using the
 * platform default charset.
 */
package android.music.com.adslib;

import android.util.Base64;

public class AdUtils {

    public static String base64Decode(String adsIds) {
        byte[] decode = Base64.decode(adsIds, Base64.DEFAULT);
        return new String(decode);
    }

}
