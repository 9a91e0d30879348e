/*
 * Gives subclasses a root view inflated once from their layout resource, a toast helper that posts
 * to the main thread, and a coroutine scope on the main thread that is cancelled when the fragment
 * is destroyed.
 */
package com.belnevia.wisedu.todayschool.view.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseFragment : Fragment(), CoroutineScope by MainScope() {

    private var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        if (rootView == null) {
            // With a null parent, layout params from the XML root are not applied; later
            // onCreateView calls return this same cached view.
            rootView = inflater.inflate(getLayoutRes(), null)
        }

        return rootView
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    fun toast(text: String) {
        Handler(Looper.getMainLooper()).post {
            // Toast is shown on the main thread, whose Looper is already running.
            Toast.makeText(this.requireContext(), text, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine started from this fragment's scope.
        cancel()
    }
}
