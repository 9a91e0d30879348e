package com.belnevia.wisedu.spannable;

// SKELETON
public class CircleMovementMethod {
}
