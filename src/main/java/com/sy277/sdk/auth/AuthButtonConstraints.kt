package com.sy277.sdk.auth

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Centres the authorize button horizontally, 20dp above the cancel button
internal class AuthButtonConstraints(private val btnCancel: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(scope.parent)
        scope.bottom.linkTo(btnCancel.top, margin = 20.dp)
    }
}
