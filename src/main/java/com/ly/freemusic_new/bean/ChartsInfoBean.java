/*
 * Chart response tree: the status comes from ChartsBaseBean, then a ResultBean holds two integer
 * hot-column settings and a list of ChartsItemsBean entries. Each entry carries a type, title,
 * genre, image URL, song name and artist.
 */
package com.ly.freemusic_new.bean;

import java.util.List;

public class ChartsInfoBean extends ChartsBaseBean {

    public ResultBean result;

    /**
     * Static nested, so it can be created without an outer ChartsInfoBean instance; the same holds
     * for ChartsItemsBean.
     */
    public static class ResultBean {

        public int hot_column_scale;
        public int hot_column_num;
        public List<ChartsItemsBean> items;

        @Override
        public String toString() {
            // Printing items calls each ChartsItemsBean toString, so one log line shows the whole
            // list.
            return "ResultBean{" +
                    "hot_column_scale=" + hot_column_scale +
                    ", hot_column_num=" + hot_column_num +
                    ", items=" + items +
                    '}';
        }

        public static class ChartsItemsBean {

            public int type;
            public String title;
            public String genre;
            public String image_url;
            public String song_name;
            public String song_artist;



            @Override
            public String toString() {
                return "ChartsItemsBean{" +
                        "type=" + type +
                        ", title='" + title + '\'' +
                        ", genre=" + genre +
                        ", image_url='" + image_url + '\'' +
                        ", song_name='" + song_name + '\'' +
                        ", song_artist='" + song_artist + '\'' +
                        '}';
            }
        }
    }
}
