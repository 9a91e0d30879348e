package com.belnevia.wisedu.campus.activity.adatper.recyclerview;

// SKELETON
public class FocusAdapter {
}
