package com.belnevia.wisedu.widget.dialog;

// SKELETON
public class CopyDetailDialog extends android.app.Dialog {
}
