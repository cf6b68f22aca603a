package com.ly.freemusic_new.base;

/**
 * Each subscribe should be matched by an unSubscribe so the binding is released.
 */
public interface BasePresenter {

    /**
     * p 与 v 绑定
     */
    void subscribe();

    /**
     * p 与 v 解绑
     */
    void unSubscribe();
}
