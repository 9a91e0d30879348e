/*
 * A checked exception that can carry an error number.
 */
package com.module.basis.system.exception;

/**
 * 带错误号的异常
 */
public class CMyException extends Exception {

    protected int errNo;

    public CMyException(int errorNo) {
        super();
        errNo = errorNo;
    }

    public CMyException(int errorNo, String message) {
        super(message);
        errNo = errorNo;
    }

    public CMyException(int errorNo, String message, Throwable e) {
        super(message, e);
        errNo = errorNo;
    }

    /**
     * The constructors that take only a message leave errNo at its default value of 0.
     */
    public CMyException(String detailMessage) {
        super(detailMessage);
    }

    public CMyException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
