package com.sy277.sdk.auth

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

// Centres the cancel button horizontally, 100dp above the bottom of the parent
internal object CancelButtonConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(scope.parent)
        // The margin runs from the parent's bottom to the button's bottom edge, lifting the button
        // 100dp.
        scope.bottom.linkTo(scope.parent.bottom, margin = 100.dp)
    }
}
