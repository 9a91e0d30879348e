package com.module.basis.ui.message;

/**
 * 对话框按钮的动作
 */
public abstract class MyRunnable implements Runnable {
}
