/*
 * Builds AlertDialogs with an OK and a cancel button that report to one listener.
 */
package com.netease.nim.chatroom.demo.im.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * Plain OK/cancel dialogs.
 */
public class EasyAlertDialogHelper {

    public interface OnDialogActionListener {
        void doCancelAction();

        void doOkAction();
    }

    /**
     * The listener must not be null, since each button calls it directly; cancelling with the back
     * key, when cancelable is true, calls neither of its methods. The dialog is returned unshown.
     */
    public static Dialog createOkCancelDiolag(Context context, CharSequence title, CharSequence message, CharSequence okStr,
                                              CharSequence cancelStr, boolean cancelable, final OnDialogActionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.doOkAction();
                    }
                })
                .setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.doCancelAction();
                    }
                });
        // A null or empty title leaves the dialog with the message only.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.create();
    }
}
