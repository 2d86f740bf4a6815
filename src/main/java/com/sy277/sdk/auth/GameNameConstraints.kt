package com.sy277.sdk.auth

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

// Centres the game's name horizontally, 80dp below the top of the parent
internal object GameNameConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(scope.parent)
        scope.top.linkTo(scope.parent.top, margin = 80.dp)
    }
}
