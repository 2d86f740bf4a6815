/*
 * Builds a BarFrameLayout with bar_fitTop false and 5px bottom padding, then dispatches system-bar
 * insets of 60 top and 40 bottom. The top padding stays 0, and the bottom inset is added to the
 * existing padding: 5 + 40 = 45.
 */
package tools.bar.base

import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tools.bar.R

@RunWith(RobolectricTestRunner::class)
class BarFrameLayoutTest {
    @Test
    fun fitTopFalseTakesOnlyTheBottomInset() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.bar_fitTop, "false")
            .addAttribute(android.R.attr.paddingBottom, "5px")
            .build()
        val layout = BarFrameLayout(ApplicationProvider.getApplicationContext(), attrs)
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 60, 0, 40)).build()
        ViewCompat.dispatchApplyWindowInsets(layout, insets)
        assertEquals(0, layout.paddingTop)
        assertEquals(45, layout.paddingBottom)
    }
}
