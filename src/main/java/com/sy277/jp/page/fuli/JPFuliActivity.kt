/*
 * Shows FuliScreen and keeps a static handle to the open instance for getActivity.
 */
package com.sy277.jp.page.fuli

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.sy277.v27.BaseJPActivity

/**
 * The welfare centre (福利中心).
 */
class JPFuliActivity : BaseJPActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so getActivity already returns this page while the base class
        // builds its content.
        activity = this
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Cleared only while this instance is the one stored, so a newer instance opened in the
        // meantime keeps its handle.
        if (activity === this) activity = null
        super.onDestroy()
    }

    @Composable
    override fun Content() {
        FuliScreen()
    }

    companion object {
        private var activity: JPFuliActivity? = null

        /** The welfare centre now open, or null. */
        @JvmStatic
        fun getActivity(): JPFuliActivity? = activity
    }
}
