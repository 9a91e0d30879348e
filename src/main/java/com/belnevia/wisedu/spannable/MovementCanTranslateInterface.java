package com.belnevia.wisedu.spannable;

// SKELETON
public interface MovementCanTranslateInterface {
}
