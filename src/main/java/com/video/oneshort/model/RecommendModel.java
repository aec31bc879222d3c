/*
 * Wraps a list of ShortBean.ListBean items under shorts, which is null until set.
 */
package com.video.oneshort.model;

import java.util.List;

public class RecommendModel {

    private List<ShortBean.ListBean> shorts;

    public List<ShortBean.ListBean> getShorts() {
        return shorts;
    }

    public void setShorts(List<ShortBean.ListBean> shorts) {
        this.shorts = shorts;
    }
}
