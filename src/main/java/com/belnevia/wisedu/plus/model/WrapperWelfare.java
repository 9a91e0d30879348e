/*
 * Generic holder whose single public field, results, carries the payload.
 */
package com.belnevia.wisedu.plus.model;

public class WrapperWelfare<T> {

    public T results;
}
