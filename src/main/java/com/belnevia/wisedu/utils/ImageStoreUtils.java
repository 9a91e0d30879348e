package com.belnevia.wisedu.utils;

// SKELETON
public class ImageStoreUtils {
}
