package com.belnevia.wisedu.widget;

// SKELETON
public class CustomPopWindow {
}
