/*
 * Genre catalog: a list of titled groups, each holding entries that pair a display title with a
 * genre value.
 */
package com.ly.freemusic_new.bean;

import com.ly.freemusic_new.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class GenresBean extends BaseBean implements Serializable {

    public List<GenresInfoBean> genres;

    /**
     * The nested classes also implement Serializable, so the whole tree can be serialized with the
     * outer bean.
     */
    public static class GenresInfoBean implements Serializable{

        public List<GenresTitleInfoBean> genreList;
        public String title;

    }

    public static class GenresTitleInfoBean implements Serializable {

        public String title;
        public String genre;
    }
}
