/*
 * Carries a single long time value.
 */
package com.ly.freemusic_new.bean;

public class SleepTimeBean {

    public long time;

}
