// Stand-in for RichText's RichTextConfig (com.zzhoujay.richtext), which is not served.
package com.zzhoujay.richtext;

import android.widget.TextView;

import com.zzhoujay.richtext.callback.ImageGetter;

/** The settings a rich text is rendered with. */
public class RichTextConfig {
    final String source;
    ImageGetter imageGetter;
    int width = Integer.MIN_VALUE;
    int height = Integer.MIN_VALUE;
    Object tag;

    RichTextConfig(String source) {
        this.source = source;
    }

    public static class RichTextConfigBuild {
        private final RichTextConfig config;

        RichTextConfigBuild(String source) {
            config = new RichTextConfig(source);
        }

        /** Images are drawn without a border here, whatever is asked. */
        public RichTextConfigBuild showBorder(boolean showBorder) {
            return this;
        }

        public RichTextConfigBuild imageGetter(ImageGetter imageGetter) {
            config.imageGetter = imageGetter;
            return this;
        }

        /** The size asked for each image, handed to the image getter in its holder. */
        public RichTextConfigBuild size(int width, int height) {
            config.width = width;
            config.height = height;
            return this;
        }

        /** Ties the text to a tag (an activity, say), so that RichText.clear(tag) stops it. */
        public RichTextConfigBuild bind(Object tag) {
            config.tag = tag;
            return this;
        }

        public RichText into(TextView textView) {
            return RichText.render(config, textView);
        }
    }
}
