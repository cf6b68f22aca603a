/*
 * Wraps a plain list of strings under the key list.
 */
package com.ly.freemusic_new.bean;

import java.util.List;

public class ArtistListBean {


    public List<String> list;

}
