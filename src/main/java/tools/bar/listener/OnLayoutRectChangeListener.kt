package tools.bar.listener

/** Told the new bounds after each layout pass of a bar layout (e.g. when a keyboard shows). */
fun interface OnLayoutRectChangeListener {
    fun onLayoutChange(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int)
}
