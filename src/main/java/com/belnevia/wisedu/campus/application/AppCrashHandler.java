package com.belnevia.wisedu.campus.application;

// SKELETON
public class AppCrashHandler {
}
