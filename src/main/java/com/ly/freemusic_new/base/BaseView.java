package com.ly.freemusic_new.base;

/**
 * 定义给presenter实现的接口
 *
 * @param <T>
 */
public interface BaseView<T> {

    //绑定presenter
    void setPresenter(T presenter);
}
