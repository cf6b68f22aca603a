/*
 * Declares an empty class with no fields or methods.
 */
package android.music.com.adslib;

public class AdCache {
}
