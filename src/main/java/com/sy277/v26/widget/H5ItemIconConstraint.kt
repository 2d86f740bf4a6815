/*
 * Constraint block that centers the game icon horizontally within the parent layout.
 */
package com.sy277.v26.widget

import androidx.constraintlayout.compose.ConstrainScope

internal object H5ItemIconConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) { centerHorizontallyTo(parent) }
    }
}
