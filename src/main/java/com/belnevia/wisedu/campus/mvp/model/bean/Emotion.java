package com.belnevia.wisedu.campus.mvp.model.bean;

/**
 * An emotion left on a fresh item (FreshItem.emotions); nothing reads its fields yet.
 */
public class Emotion {
}
