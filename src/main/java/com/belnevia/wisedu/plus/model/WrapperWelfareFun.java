/*
 * RxJava function that returns a WrapperWelfare's results field, substituting a plain Object when
 * it is null.
 */
package com.belnevia.wisedu.plus.model;

import io.reactivex.functions.Function;

public class WrapperWelfareFun<T> implements Function<WrapperWelfare<T>, T> {

  @Override public T apply(WrapperWelfare<T> welfare) throws Exception {
    if (welfare.results != null) {
      return welfare.results;
    } else {
      return (T) new Object();
    }
  }
}
