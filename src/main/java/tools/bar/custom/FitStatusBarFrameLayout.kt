package tools.bar.custom

import android.content.Context
import android.util.AttributeSet
import tools.bar.base.BarFrameLayout

/** A BarFrameLayout that fits the status bar (top, start, end) and not the bottom bar. */
class FitStatusBarFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BarFrameLayout(context, attrs, defStyleAttr) {
    init {
        paddingBottomInsets = false
    }
}
