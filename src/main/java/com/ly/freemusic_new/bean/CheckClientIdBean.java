/*
 * Error response for a client id check: a list of errors, each with meta holding the reset time,
 * remaining requests and a rate limit record.
 */
package com.ly.freemusic_new.bean;

import java.util.List;

public class CheckClientIdBean {

    public List<ErrorsBean> errors;


    /**
     * These nested classes are inner, non-static ones, bound to an outer instance.
     */
    public class ErrorsBean {

        public MetaBean meta;
    }

    public class MetaBean {

        public String reset_time;
        public String remaining_requests;
        public RateLimitBean rate_limit;
    }

    public class RateLimitBean {
        public String time_window;
        public String max_nr_of_requests;
        public String name;
        public String bucket;
    }
}
