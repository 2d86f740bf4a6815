/*
 * Checks BMA pages in Robolectric through two small subclasses that share one layout. The page
 * whose ActivityBarControl is disabled gets no bar root view. For the page with bars enabled,
 * fixed insets are dispatched to the root. The header and footer then take the top and bottom
 * inset heights, with the content laid out between them. setSystemBar(false) then hides the status
 * bars in the decor view's insets.
 */
package com.lorvinix.base

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.sy277.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

class BarPageActivity : BMA() {
    override val layoutId = R.layout.activity_preview
    override fun barControl() = ActivityBarControl(true, true, true, false, true)
    override fun initViews(savedInstanceState: Bundle?) {}
}

class PlainPageActivity : BMA() {
    override val layoutId = R.layout.activity_preview
    override fun barControl() = ActivityBarControl(enable = false)
    override fun initViews(savedInstanceState: Bundle?) {}
}

@RunWith(RobolectricTestRunner::class)
class BMATest {
    @Test
    fun pageWithoutBarsResumes() {
        val a = Robolectric.buildActivity(PlainPageActivity::class.java).setup().get()
        assertTrue(a.content.parent != null)
        // With bars disabled, no view carries the bar root id.
        assertEquals(null, a.findViewById<View>(lib.mvvm.R.id.bma_id_root))
    }

    @Test
    fun contentSitsBetweenHeaderAndFooterAndBarsHide() {
        val a = Robolectric.buildActivity(BarPageActivity::class.java).setup().get()
        val root = a.findViewById<View>(lib.mvvm.R.id.bma_id_root)!!
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 60, 0, 40)).build()
        ViewCompat.dispatchApplyWindowInsets(root, insets)
        // A layout pass after the insets so the heights reflect them. Idling the main looper runs
        // that pass.
        root.requestLayout()
        shadowOf(Looper.getMainLooper()).idle()
        val header = a.findViewById<View>(lib.mvvm.R.id.bma_id_header)!!
        val footer = a.findViewById<View>(lib.mvvm.R.id.bma_id_footer)!!
        assertEquals(60, header.height)
        assertEquals(40, footer.height)
        assertEquals(header.bottom, a.content.top)
        assertEquals(footer.top, a.content.bottom)
        assertTrue(a.content.height > 0)

        val decor = a.window.decorView
        assertTrue(ViewCompat.getRootWindowInsets(decor)!!.isVisible(WindowInsetsCompat.Type.statusBars()))
        a.setSystemBar(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ViewCompat.getRootWindowInsets(decor)!!.isVisible(WindowInsetsCompat.Type.statusBars()))
    }
}
