/*
 * Wraps a list of HomeBean.BannerBean entries, reusing the home banner type; list is null until
 * set.
 */
package com.video.oneshort.model;

import java.util.List;

public class RetentionBean {

    private List<HomeBean.BannerBean> list;

    public List<HomeBean.BannerBean> getList() {
        return list;
    }

    public void setList(List<HomeBean.BannerBean> list) {
        this.list = list;
    }
}
