package com.belnevia.wisedu.campus.mvp.base.track.shence;

// SKELETON
public class ShenCeEvent {
}
