/*
 * Neither method has a default body, so implementers must handle both.
 */
package com.belnevia.wisedu.plus.ui.welcomenew;

/**
 * 权限说明对话框的回调
 */
public interface OnPermissionPromptDialogListener {
    void onConfirm();

    void onCancel();
}
