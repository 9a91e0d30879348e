/*
 * A single static field that any code can read or overwrite.
 */
package com.module.basis.system.net;

/**
 * 最近一次协议请求的错误信息
 */
public class NetworkErrorHolder {
    public static String message;
}
