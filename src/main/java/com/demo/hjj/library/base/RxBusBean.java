package com.demo.hjj.library.base;

/**
 * An event on the RxBus: a key naming the event and a value carried with it.
 */
public class RxBusBean {

    private final String key;
    private final Object value;

    public RxBusBean(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue() {
        return (T) value;
    }
}
