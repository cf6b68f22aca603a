/*
 * Simple envelope with msg and code, separate from base.IndexBaseBean, which names its text field
 * message.
 */
package com.ly.freemusic_new.bean;

public class IndexBaseBean {
    public String msg;
    public int code;
}
