/*
 * One callback with no arguments, asking the implementer to refresh the progress.
 */
package com.belnevia.wisedu.user.listener;

/**
 * 简历更新后刷新完成度
 */
public interface OnResumeListener {

    void refreshResumeProgress();
}
