package com.ixvanix.bb.bean;

/**
 * Envelope of every backend answer: code 200 is success, any other code comes with msg.
 */
public class BaseBean<T> {

    /**
     * Only this code means success; compare getCode() with it before reading data.
     */
    public static final int SUCCESS = 200;

    /**
     * Any code but SUCCESS is a failure, and msg then carries the text to show.
     */
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
