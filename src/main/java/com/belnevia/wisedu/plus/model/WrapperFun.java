package com.belnevia.wisedu.plus.model;

import android.text.TextUtils;

import io.reactivex.functions.Function;

/**
 * RxJava map step that unwraps a Wrapper. Code 0 returns the data; any other code throws
 * "code,message" (or the bare code when there is no message), the form the callers compare with.
 */
public class WrapperFun<T> implements Function<Wrapper<T>, T> {

    @Override
    public T apply(Wrapper<T> wrapper) throws Exception {
        if (wrapper.getCode() == 0) {
            T t = wrapper.getDatas();
            // RxJava 2 does not let map return null.
            return t != null ? t : (T) new Object();
        }
        if (TextUtils.isEmpty(wrapper.getMessage())) {
            throw new RuntimeException("" + wrapper.getCode());
        }
        throw new RuntimeException(wrapper.getCode() + "," + wrapper.getMessage());
    }
}
