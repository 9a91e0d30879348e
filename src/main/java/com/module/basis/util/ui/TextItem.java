/*
 * Pairs a piece of text with a color fixed at construction; the text stays null until setText is
 * called.
 */
package com.module.basis.util.ui;

/**
 * 一段带颜色的文字，多段拼成一行评论
 */
public class TextItem {

    private final int mColor;

    private String mText;

    public TextItem(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }
}
