package com.module;

import androidx.core.content.FileProvider;

/**
 * 针对apk安装的provider
 */
public class ApkFileProvider extends FileProvider {
}
