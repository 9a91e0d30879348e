package com.netease.nim.chatroom.demo.education.util;

/**
 * Callback for the soft keyboard showing or hiding, with the heights measured then.
 */
public interface OnKeyboardChangedListener {

    /**
     * 键盘改变
     *
     * @param isPopup true - popup，false - close
     * @param rootViewVisibleHeight rootView可见高度
     * @param whichEdittextHeight 第几个输入框的高度
     * @param highOfInputMethod 输入法的高度
     */
    void onChange(boolean isPopup, int rootViewVisibleHeight, int whichEdittextHeight, int highOfInputMethod);
}
