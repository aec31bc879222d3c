/*
 * Holds goods_id, order_num and sub_id strings. The fields are public, so code can read or change
 * them without the getters and setters, which add no checks anyway.
 */
package com.video.oneshort.model;

public class PayBean {
    public String goods_id;
    public String order_num;
    public String sub_id;

    public String getGoods_id() {
        return goods_id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getSub_id() {
        return sub_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }
}
