/*
 * Ad settings for five placements (small, middle and big native, interstitial and banner), each an
 * AdInfoBean. Each AdInfoBean holds an open flag, an ad id and a Facebook field, and every
 * toString prints all of them for logging.
 */
package com.ly.freemusic_new.bean;

public class AdBean {

    public AdInfoBean native_small_ad;
    public AdInfoBean native_midl_ad;
    public AdInfoBean native_big_ad;
    public AdInfoBean interstitial_ad;
    public AdInfoBean banner_ad;


    @Override
    public String toString() {
        return "AdBean{" +
                "native_small_ad=" + native_small_ad +
                ", native_midl_ad=" + native_midl_ad +
                ", native_big_ad=" + native_big_ad +
                ", interstitial_ad=" + interstitial_ad +
                ", banner_ad=" + banner_ad +
                '}';
    }

    /**
     * An inner, non-static class, so creating one in code needs an enclosing AdBean instance.
     */
    public class AdInfoBean {

        /**
         * The open flag is kept as a String, not a boolean.
         */
        public String ad_open;
        public String ad_id;
        public String facebook_ad;

        @Override
        public String toString() {
            return "AdInfoBean{" +
                    "ad_open='" + ad_open + '\'' +
                    ", ad_id='" + ad_id + '\'' +
                    ", facebook_ad='" + facebook_ad + '\'' +
                    '}';
        }
    }
}
