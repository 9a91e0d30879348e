package com.belnevia.wisedu.widget.glide;

// SKELETON
public class GlideIrregularTransform {
}
