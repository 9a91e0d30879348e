package com.belnevia.wisedu.utils

import android.content.Context
import android.view.View
import android.widget.Toast
import com.module.basis.util.sp.SPCacheUtil

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.makeInvisiable() {
    visibility = View.INVISIBLE
}

fun toast(context: Context, text: String?) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

// The login cookie LoginWebActivity keeps, sent by hand on the requests made outside Retrofit.
fun getCookkie(): String = SPCacheUtil.getString("cookie", "")
