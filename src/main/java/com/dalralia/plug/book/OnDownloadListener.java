/*
 * Callbacks for download progress, given as current out of total, and for a status change.
 */
package com.dalralia.plug.book;

/**
 * 插件下载服务经 IPCManager 回传的书籍下载进度与状态
 */
public interface OnDownloadListener {
	void onUpdateDownloadProgress(int current, int total);

	void onUpdateDownloadStatus();
}
