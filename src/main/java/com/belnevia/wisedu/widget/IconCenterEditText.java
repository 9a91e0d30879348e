package com.belnevia.wisedu.widget;

// SKELETON
public class IconCenterEditText extends androidx.appcompat.widget.AppCompatEditText {
}
