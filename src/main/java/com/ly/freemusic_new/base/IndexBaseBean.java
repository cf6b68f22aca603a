/*
 * Response envelope base with message, status code and type, extended by index response beans.
 */
package com.ly.freemusic_new.base;

public class IndexBaseBean extends BaseBean{
    public String message;
    public int code;
    public String type;
}
