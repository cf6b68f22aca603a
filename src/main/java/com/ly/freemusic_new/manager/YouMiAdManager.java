/*
 * Declares an empty class with no fields or methods.
 */
package com.ly.freemusic_new.manager;

public class YouMiAdManager {
}
