/*
 * Wraps one string: the full preview path for an uploaded file.
 */
package com.belnevia.wisedu.todayschool.bean

data class UploadFileResult(val filePreviewPathFull: String)
