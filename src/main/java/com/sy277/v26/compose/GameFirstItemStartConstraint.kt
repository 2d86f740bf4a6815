/*
 * Anchors a child 4 dp from the parent's start edge and sets no vertical constraint.
 */
package com.sy277.v26.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object GameFirstItemStartConstraint {
    operator fun invoke(constrainAs: ConstrainScope) =
        with(constrainAs) {
            start.linkTo(parent.start, margin = 4.dp)
        }
}
