package com.galnero.org.model;

import java.io.Serializable;

/**
 * 组织主页顶部: 轮播图.
 */
public class HomeTop implements Serializable {

    public static class Carousel implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
