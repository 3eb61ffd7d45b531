/*
 * An immutable EventBus event: a numeric code that subscribers switch on, plus optional data that
 * is null unless given.
 */
package com.telrotia.hsdk.model;

public class Evnet {
    private final int code;
    private final Object data;

    public Evnet(int code) {
        this(code, null);
    }

    public Evnet(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() { return code; }
    public Object getData() { return data; }
}
