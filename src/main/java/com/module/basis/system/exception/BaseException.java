/*
 * Carries an error number with a message for the module's checked failures. Constructors given
 * only a message set the number to -1000. catchException always logs the failure, and when
 * throws_it is true it rethrows it as a BaseException with code -1000 and the original as cause.
 */
package com.module.basis.system.exception;

import com.module.basis.util.log.LogUtil;

public class BaseException extends CMyException {
	private static final long serialVersionUID = 9060194517610307883L;

	public BaseException(int errorNo) {
		super(errorNo);
	}

	public BaseException(int errorNo, String message) {
		super(errorNo, message);
	}

	public BaseException(int errorNo, String message, Throwable e) {
		super(errorNo, message, e);
	}

	public BaseException(String detailMessage) {
		super(detailMessage);
		errNo = -1000;
	}

	public BaseException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		errNo = -1000;
	}

	public static void catchException(String errorMsg, Exception e, boolean throws_it) throws BaseException {
		LogUtil.e(errorMsg, e);

		if (throws_it) {
			// 只要重新抛出一种类型的异常
			throw new BaseException(-1000, errorMsg, e);
		}
	}
}
