/*
 * Constraint block that centers an element vertically in its parent and pins its start 15 dp from
 * the parent's start.
 */
package com.sy277.v26.widget

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object JPH5LayoutStartConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            centerVerticallyTo(parent)
            start.linkTo(parent.start, margin = 15.dp)
        }
    }
}
