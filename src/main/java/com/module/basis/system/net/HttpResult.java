/*
 * A mutable holder for one HTTP response: status, message, text body, content type, raw bytes,
 * final url and headers, plus a stream and its length for downloads. No field uses the type
 * parameter T.
 */
package com.module.basis.system.net;

import java.io.InputStream;
import java.util.Map;

/**
 * 一次 http 请求的结果
 */
public class HttpResult<T> {
    public int code;
    public String message;
    /**
     * 响应内容(文本)
     */
    public String data;
    public String contentType;
    public byte[] bytes;
    /**
     * 最终应答的地址(重定向后)
     */
    public String url;
    public Map<String, String> headers;
    /**
     * 下载时的数据流与长度
     */
    public InputStream inputStream;
    public int contentLength;
}
