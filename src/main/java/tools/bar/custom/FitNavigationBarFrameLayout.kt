package tools.bar.custom

import android.content.Context
import android.util.AttributeSet
import tools.bar.base.BarFrameLayout

/** A BarFrameLayout that fits the navigation bar (bottom, start, end) and not the top bar. */
class FitNavigationBarFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BarFrameLayout(context, attrs, defStyleAttr) {
    init {
        paddingTopInsets = false
    }
}
