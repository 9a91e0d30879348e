package com.belnevia.wisedu.campus.mvp.model.bean;

/**
 * Answer bean of its request; no caller reads its fields yet.
 */
public class HomeDisplay {
}
