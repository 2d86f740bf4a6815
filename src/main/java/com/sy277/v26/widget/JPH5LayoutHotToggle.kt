/*
 * Callback with no arguments that sets the shared JPH5Layout.hot state to true.
 */
package com.sy277.v26.widget

internal object JPH5LayoutHotToggle : Function0<Unit> {
    override fun invoke() {
        JPH5Layout.hot.value = true
    }
}
