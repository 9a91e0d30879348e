/*
 * Wraps OkHttp request and response bodies in okio forwarding sinks and sources. These count the
 * bytes passing through and report running totals to a listener. addProgressResponseListener
 * builds a new client whose network interceptor replaces each response body, and
 * addProgressRequestListener wraps one request body. Progress comes from the stream itself, so it
 * is reported only while the body is actually read or written.
 */
package com.module.basis.system.net.upload;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * 给请求体/响应体包上进度回调
 */
public class ProgressHelper {

    /**
     * 返回一个新 client：其响应体读取时回调 listener
     */
    public static OkHttpClient addProgressResponseListener(OkHttpClient client, final ProgressResponseListener listener) {
        // newBuilder leaves the given client unchanged. As a network interceptor, this runs only
        // on responses that come from the network, not on ones served from cache.
        return client.newBuilder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response original = chain.proceed(chain.request());
                return original.newBuilder().body(new ProgressResponseBody(original.body(), listener)).build();
            }
        }).build();
    }

    /**
     * 包装请求体，写出时回调 listener；listener 为空时原样返回
     */
    public static RequestBody addProgressRequestListener(RequestBody requestBody, ProgressRequestListener listener) {
        // A null listener means the body is returned as it is, with no extra layer added.
        if (listener == null) {
            return requestBody;
        }
        return new ProgressRequestBody(requestBody, listener);
    }

    /**
     * Passes type and length through to the wrapped body, and only source() changes behaviour.
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody mBody;
        private final ProgressResponseListener mListener;
        private BufferedSource mSource;

        ProgressResponseBody(ResponseBody body, ProgressResponseListener listener) {
            mBody = body;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The buffered source is built once and reused, so the byte count carries on across
            // calls to source().
            if (mSource == null) {
                mSource = Okio.buffer(source(mBody.source()));
            }
            return mSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // At end of stream read returns -1, which must not be added to the total.
                    // Example: reads of 4096, 4096, 1808 and then -1 report 4096, 8192, 10000, and
                    // then 10000 with done set to true.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // mBody.contentLength() may be -1 when the length is unknown, so a listener
                    // cannot always work out a percentage from it.
                    mListener.onResponseProgress(totalBytesRead, mBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }

    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody mBody;
        private final ProgressRequestListener mListener;

        ProgressRequestBody(RequestBody body, ProgressRequestListener listener) {
            mBody = body;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The length is read once at the start and used as the total in every progress report.
            final long contentLength = contentLength();
            BufferedSink bufferedSink = Okio.buffer(sink(sink, contentLength));
            mBody.writeTo(bufferedSink);
            // The flush pushes any bytes still held in the buffer through the counting sink, so
            // the last progress report is sent.
            bufferedSink.flush();
        }

        private Sink sink(Sink sink, final long contentLength) {
            return new ForwardingSink(sink) {
                long bytesWritten = 0L;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    bytesWritten += byteCount;
                    // Done is true once the written count equals contentLength. For example, 10000
                    // bytes written as 8192 then 1808 report (8192, 10000, false) then (10000,
                    // 10000, true). With an unknown length of -1, done is never true.
                    mListener.onRequestProgress(bytesWritten, contentLength, bytesWritten == contentLength);
                }
            };
        }
    }
}
