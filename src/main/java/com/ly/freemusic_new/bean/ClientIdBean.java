/*
 * Config response listing client ids, each wrapped in a ClientIdInfoBean.
 */
package com.ly.freemusic_new.bean;

import java.util.List;

public class ClientIdBean {

    public List<ClientIdInfoBean> configs;

    public class ClientIdInfoBean {

        public String client_id;
    }
}
