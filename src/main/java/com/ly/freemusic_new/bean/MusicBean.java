/*
 * Empty class with no fields or methods.
 */
package com.ly.freemusic_new.bean;

public class MusicBean {
}
