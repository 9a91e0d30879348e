// Stand-in for RichText (com.zzhoujay.richtext), which is not served.
package com.zzhoujay.richtext;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Renders HTML into a TextView with Html.fromHtml: the text at once, then again off the main
 * thread with the images the config's image getter gives.
 */
public class RichText {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Map<Object, List<RichText>> BOUND = new HashMap<>();

    private final RichTextConfig config;
    private volatile boolean cleared;

    private RichText(RichTextConfig config) {
        this.config = config;
    }

    public static RichTextConfig.RichTextConfigBuild from(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }

    static RichText render(RichTextConfig config, TextView textView) {
        RichText richText = new RichText(config);
        if (config.tag != null) {
            synchronized (BOUND) {
                List<RichText> list = BOUND.get(config.tag);
                if (list == null) {
                    list = new ArrayList<>();
                    BOUND.put(config.tag, list);
                }
                list.add(richText);
            }
        }
        String source = config.source == null ? "" : config.source;
        textView.setText(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY));
        // With no image getter set, this stub shows no images, whereas the library then falls back
        // to its own default image getter.
        if (config.imageGetter != null) {
            WORKER.execute(() -> {
                Spanned spanned = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, src -> richText.image(src, textView), null);
                textView.post(() -> {
                    if (!richText.cleared) {
                        textView.setText(spanned);
                    }
                });
            });
        }
        return richText;
    }

    private Drawable image(String src, TextView textView) {
        if (cleared) {
            return null;
        }
        return config.imageGetter.getDrawable(new ImageHolder(src, config.width, config.height), config, textView);
    }

    /** Stops the texts bound to the tag: no image is loaded or shown for them any more. */
    public static void clear(Object tag) {
        List<RichText> list;
        synchronized (BOUND) {
            list = BOUND.remove(tag);
        }
        if (list != null) {
            for (RichText richText : list) {
                richText.cleared = true;
                if (richText.config.imageGetter != null) {
                    richText.config.imageGetter.recycle();
                }
            }
        }
    }
}
