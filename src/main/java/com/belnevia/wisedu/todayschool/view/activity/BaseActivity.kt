/*
 * Base for activities: onCreate inflates the layout that the subclass returns from getLayoutRes,
 * then makes the status bar transparent and full screen. toast shows a short message.
 */
package com.belnevia.wisedu.todayschool.view.activity

import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.module.basis.ui.view.widget.SBUtils

abstract class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutRes())
        // 设置状态栏透明和全屏
        SBUtils.setStatusBarTransAndFullScreen(this)
    }
    fun toast(text:String){
        Toast.makeText(this,text,Toast.LENGTH_SHORT).show()
    }

    abstract fun getLayoutRes():Int
}
