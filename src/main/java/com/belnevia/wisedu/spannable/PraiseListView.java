package com.belnevia.wisedu.spannable;

// SKELETON
public class PraiseListView extends androidx.appcompat.widget.AppCompatTextView {
}
