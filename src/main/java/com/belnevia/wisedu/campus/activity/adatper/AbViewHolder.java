package com.belnevia.wisedu.campus.activity.adatper;

// SKELETON
public class AbViewHolder {
}
