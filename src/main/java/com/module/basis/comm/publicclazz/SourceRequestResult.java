/*
 * A holder that pairs a resource request's response code with its raw body bytes.
 */
package com.module.basis.comm.publicclazz;

/**
 * 资源请求结果：状态码与内容
 */
public class SourceRequestResult {
    public int responseCode;
    public byte[] responseBytes;
}
