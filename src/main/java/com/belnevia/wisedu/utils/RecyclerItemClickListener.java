package com.belnevia.wisedu.utils;

// SKELETON
public class RecyclerItemClickListener {
}
