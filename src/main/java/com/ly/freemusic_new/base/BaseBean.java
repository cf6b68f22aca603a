package com.ly.freemusic_new.base;

import java.io.Serializable;

/**
 * Bean基类
 */
public class BaseBean implements Serializable {
}
