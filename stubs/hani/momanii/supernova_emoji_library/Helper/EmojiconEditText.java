// Stand-in for SuperNova-Emoji (hani.momanii.supernova_emoji_library.Helper.EmojiconEditText): a text field that takes emoji.
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EmojiconEditText extends AppCompatEditText {
    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
