/*
 * Pins a child to the parent's end edge and centers it vertically within the parent.
 */
package com.sy277.v26.compose

import androidx.constraintlayout.compose.ConstrainScope

internal object GameFirstItemEndConstraint {
    operator fun invoke(constrainAs: ConstrainScope) =
        with(constrainAs) {
            end.linkTo(parent.end)
            centerVerticallyTo(parent)
        }
}
