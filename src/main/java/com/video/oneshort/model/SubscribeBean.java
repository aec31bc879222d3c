/*
 * Pairs a product id with a price, both kept as strings and fixed at construction.
 */
package com.video.oneshort.model;

public class SubscribeBean {
    private String pid;//商品id
    private String price;//价格

    public SubscribeBean(String pid, String price) {
        this.pid = pid;
        this.price = price;
    }
}
