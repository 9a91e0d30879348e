package com.belnevia.wisedu.campus.im.tribe;

// SKELETON
public class TribeActivity {
}
