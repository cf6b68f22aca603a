/*
 * A size as a float value plus a unit suffix string.
 */
package com.ly.freemusic_new.bean;

public class StorageSize {
    public float value;
    public String suffix;
}
