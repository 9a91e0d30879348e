package com.belnevia.wisedu.utils;

// SKELETON
public class DESUtil {
}
