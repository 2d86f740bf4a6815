/*
 * Places a child 14 dp in from the parent's start edge and centers it vertically, so it sits inset
 * from the start.
 */
package com.sy277.v26.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object GameFirstItemNameConstraint {
    operator fun invoke(constrainAs: ConstrainScope) =
        with(constrainAs) {
            start.linkTo(parent.start, margin = 14.dp)
            centerVerticallyTo(parent)
        }
}
