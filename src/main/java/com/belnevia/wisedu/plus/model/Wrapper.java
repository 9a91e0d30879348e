/*
 * Generic response envelope that WrapperFun unwraps. The one-argument constructor sets only datas,
 * leaving code at 0 (the success value) and message null.
 */
package com.belnevia.wisedu.plus.model;

/**
 * 接口返回的统一外壳：code为0时datas为数据，否则message为错误信息
 */
public class Wrapper<T> {

    private int code;
    private String message;
    private T datas;

    public Wrapper() {
    }

    public Wrapper(T datas) {
        this.datas = datas;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getDatas() {
        return datas;
    }
}
