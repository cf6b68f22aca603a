/*
 * Feed tree: a list of entries, each with a title label, link attributes holding href, title, rel
 * and type, and lists of artist and image labels.
 */
package com.ly.freemusic_new.bean;

import java.util.List;

public class ITunesBean {

    public List<EntryBean> entry;

    public static class EntryBean {

        public LabelBean title;
        public List<AttributesBean> link;
        public List<LabelBean> artist;
        public List<LabelBean> image;
    }

    public static class LabelBean {

        public String label;

    }

    public static class AttributesBean {

        public AttributesInfoBean attributes;
    }

    public static class AttributesInfoBean {

        public String href;
        public String title;
        public String rel;
        public String type;
    }
}
