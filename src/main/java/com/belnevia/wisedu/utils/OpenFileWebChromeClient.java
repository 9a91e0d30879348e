package com.belnevia.wisedu.utils;

// SKELETON
public class OpenFileWebChromeClient {
}
