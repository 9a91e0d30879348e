// Stand-in for the NetEase IM (NIM) SDK: AuthService. Local answers a login with an account and a token as the IM server
// would, and refuses one without (code 302, wrong account or token); it keeps the account signed in, the sender of what
// this client sends (see MsgService), until logout.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();

    final class Local implements AuthService {
        private String account;

        /** The account this client is signed in as, or null. */
        public String account() {
            return account;
        }

        @Override
        public AbortableFuture<LoginInfo> login(final LoginInfo info) {
            return new AbortableFuture<LoginInfo>() {
                @Override
                public void setCallback(RequestCallback<LoginInfo> callback) {
                    boolean ok = info.getAccount() != null && !info.getAccount().isEmpty()
                            && info.getToken() != null && !info.getToken().isEmpty();
                    if (ok) {
                        account = info.getAccount();
                        callback.onSuccess(info);
                    } else {
                        callback.onFailed(302);
                    }
                }

                @Override
                public boolean abort() {
                    return false;
                }
            };
        }

        @Override
        public void logout() {
            account = null;
        }
    }
}
