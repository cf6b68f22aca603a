package com.ly.freemusic_new.manager;

/**
 * 管理播放数据的传递Action
 */

public class PlayActions {


    //------------播放数据返回----------------

    //播放进度
    public static final String DURATION_ACTION = "com.ly.freemusic.action.duration";

}
