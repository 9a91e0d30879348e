// Stand-in for RichText's ImageHolder (com.zzhoujay.richtext), which is not served.
package com.zzhoujay.richtext;

/** One image of the rich text: its source and the size asked for it. */
public class ImageHolder {
    private final String source;
    private final int width;
    private final int height;

    ImageHolder(String source, int width, int height) {
        this.source = source;
        this.width = width;
        this.height = height;
    }

    public String getSource() {
        return source;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
