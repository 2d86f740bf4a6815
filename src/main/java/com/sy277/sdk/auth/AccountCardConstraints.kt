package com.sy277.sdk.auth

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Centres the account card horizontally and vertically between the account text and the authorize button
internal class AccountCardConstraints(
    private val txtInfo: ConstrainedLayoutReference,
    private val btnAuth: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(scope.parent)
        scope.top.linkTo(txtInfo.bottom)
        scope.bottom.linkTo(btnAuth.top)
    }
}
