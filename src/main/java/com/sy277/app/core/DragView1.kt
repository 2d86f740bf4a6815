package com.sy277.app.core

import android.content.Context
import android.util.AttributeSet

/** The second floating image of the main screen. */
class DragView1 @JvmOverloads constructor(c: Context, a: AttributeSet? = null, s: Int = 0) : DragView(c, a, s)
