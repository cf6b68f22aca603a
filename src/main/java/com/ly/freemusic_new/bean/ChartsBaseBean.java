/*
 * Base for chart responses, carrying only an integer status.
 */
package com.ly.freemusic_new.bean;

public class ChartsBaseBean {
    public int status;
}
