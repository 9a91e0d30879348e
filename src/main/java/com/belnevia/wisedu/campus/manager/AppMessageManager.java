package com.belnevia.wisedu.campus.manager;

// SKELETON
public class AppMessageManager {
}
