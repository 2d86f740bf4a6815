/*
 * An image view that follows the finger. A touch that travels farther than the system touch slop
 * moves the view within its parent's bounds. A touch that never passes the slop ends as a click.
 */
package com.sy277.app.core

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs

/** A floating image of the main screen that the user drags around inside its parent. */
open class DragView @JvmOverloads constructor(c: Context, a: AttributeSet? = null, s: Int = 0) :
    AppCompatImageView(c, a, s) {
    private val slop = ViewConfiguration.get(c).scaledTouchSlop
    private var lastX = 0f
    private var lastY = 0f
    private var moved = false

    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = e.rawX
                lastY = e.rawY
                moved = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.rawX - lastX
                val dy = e.rawY - lastY
                // The slop is compared with |dx|+|dy| from the last point; after the first drag,
                // every later move counts.
                if (moved || abs(dx) + abs(dy) > slop) {
                    moved = true
                    val p = parent as View
                    // Clamped to the range from 0 to parent width minus width; when the view is
                    // wider than its parent the upper bound is raised to 0, so the range stays
                    // valid and x stays 0.
                    x = (x + dx).coerceIn(0f, (p.width - width).toFloat().coerceAtLeast(0f))
                    y = (y + dy).coerceIn(0f, (p.height - height).toFloat().coerceAtLeast(0f))
                    lastX = e.rawX
                    lastY = e.rawY
                }
            }
            MotionEvent.ACTION_UP -> if (!moved) performClick()
        }
        // Returning true claims the whole gesture, so the later MOVE and UP events arrive here.
        return true
    }
}
