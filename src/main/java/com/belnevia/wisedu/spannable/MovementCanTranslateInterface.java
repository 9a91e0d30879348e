package com.belnevia.wisedu.spannable;

/**
 * A comment view whose touch feedback is switched off while the copy pop-up shows over it.
 */
public interface MovementCanTranslateInterface {

    void setMovementCanTranslate(boolean canTranslate);

    void accordTranslateTvBg();
}
