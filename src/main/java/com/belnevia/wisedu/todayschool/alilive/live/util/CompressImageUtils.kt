/*
 * Holds a suspending compress entry point taking a context and a file path.
 */
package com.belnevia.wisedu.todayschool.alilive.live.util

import android.content.Context

object CompressImageUtils {

    suspend fun compress(context: Context, path: String) {
    }
}
