/*
 * Constraint block for the play button that centers it horizontally in its parent.
 */
package com.sy277.v26.widget

import androidx.constraintlayout.compose.ConstrainScope

internal object H5ItemBadgeConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) { centerHorizontallyTo(parent) }
    }
}
