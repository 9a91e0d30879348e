/*
 * Immutable pair of image path strings and an integer type code.
 */
package com.belnevia.wisedu.todayschool.alilive.live.event

data class SelectedImage(val paths: List<String>, val type: Int)
