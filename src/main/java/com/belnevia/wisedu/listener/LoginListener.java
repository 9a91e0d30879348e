/*
 * Callbacks for a login attempt: a no-argument success signal, or the IOException behind a
 * failure.
 */
package com.belnevia.wisedu.listener;

import java.io.IOException;

public interface LoginListener {
    /**
     * 登录成功
     */
    void loginSuccess();

    void onLoginFailed(IOException e);
}
