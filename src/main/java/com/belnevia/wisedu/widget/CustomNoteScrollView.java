package com.belnevia.wisedu.widget;

// SKELETON
public class CustomNoteScrollView extends android.widget.ScrollView {
}
