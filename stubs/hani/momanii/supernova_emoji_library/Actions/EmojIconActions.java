// Stand-in for SuperNova-Emoji (hani.momanii.supernova_emoji_library.Actions.EmojIconActions): the emoji button opens a panel of
// emoji above the root view, a tap puts one at the cursor; the listener hears the soft keyboard open and close.
package hani.momanii.supernova_emoji_library.Actions;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class EmojIconActions {
    /**
     * There are sixteen emoji here, whereas the library offers hundreds in category tabs.
     */
    private static final String[] EMOJI = {"😀", "😂", "😊", "😍", "😘", "😎", "😢", "😡", "👍", "👏", "🙏", "🎉", "❤", "🌹", "☀", "🌙"};

    public interface KeyboardListener {
        void onKeyboardOpen();

        void onKeyboardClose();
    }

    private final Context context;
    private final View rootView;
    private final EmojiconEditText editText;
    private final ImageView emojiButton;
    private PopupWindow popup;
    private KeyboardListener keyboardListener;
    private boolean keyboardOpen;

    public EmojIconActions(Context context, View rootView, EmojiconEditText editText, ImageView emojiButton) {
        this.context = context;
        this.rootView = rootView;
        this.editText = editText;
        this.emojiButton = emojiButton;
    }

    public void ShowEmojIcon() {
        // The button only shows or hides the panel in this stub; the library also swaps the
        // button's icon between its emoji and keyboard images.
        emojiButton.setOnClickListener(v -> {
            if (popup != null && popup.isShowing()) {
                closeEmojIcon();
            } else {
                showPanel();
            }
        });
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            rootView.getWindowVisibleDisplayFrame(visible);
            boolean open = rootView.getRootView().getHeight() - visible.bottom > rootView.getRootView().getHeight() / 4;
            if (open != keyboardOpen && keyboardListener != null) {
                keyboardOpen = open;
                if (open) {
                    keyboardListener.onKeyboardOpen();
                } else {
                    keyboardListener.onKeyboardClose();
                }
            }
        });
    }

    private void showPanel() {
        GridView grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, EMOJI));
        grid.setOnItemClickListener((parent, view, position, id) ->
                editText.getText().replace(Math.max(editText.getSelectionStart(), 0), Math.max(editText.getSelectionEnd(), 0), EMOJI[position]));
        // The panel fills a third of the root's height in this stub, whereas the library sizes its
        // panel to the soft keyboard's height.
        popup = new PopupWindow(grid, rootView.getWidth(), rootView.getHeight() / 3, false);
        popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    public void closeEmojIcon() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    public void setKeyboardListener(KeyboardListener listener) {
        keyboardListener = listener;
    }
}
