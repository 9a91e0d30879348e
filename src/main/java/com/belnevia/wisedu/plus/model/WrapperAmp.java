/*
 * Generic envelope like Wrapper, with an added int priority. The one-argument constructor sets
 * only datas, so code and priority stay 0 and message stays null. Any other values must come from
 * outside mapping.
 */
package com.belnevia.wisedu.plus.model;

/**
 * 应用服务接口的返回外壳，priority标明数据来源的优先级
 */
public class WrapperAmp<T> {

    private int code;
    private String message;
    private int priority;
    private T datas;

    public WrapperAmp() {
    }

    public WrapperAmp(T datas) {
        this.datas = datas;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getPriority() {
        return priority;
    }

    public T getDatas() {
        return datas;
    }
}
