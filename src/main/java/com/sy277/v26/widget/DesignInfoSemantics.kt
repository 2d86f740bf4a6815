/*
 * Semantics block that stores a ConstraintLayout Measurer as the designInfoProvider property; the
 * suppression lets it reach those library-internal members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sy277.v26.widget

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private class DesignInfoSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        with(it) {
            designInfoProvider = measurer
        }
    }
}
