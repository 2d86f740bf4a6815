/*
 * Builds the authorization page inside a ConstraintLayout scope supplied by the caller: a cancel
 * button, an authorize button above it, three chained T calls and, when the activity reports
 * account info, an account card. Each invocation records the scope's helpers hash, resets the
 * scope and composes the children. It then calls onHelpersChanged only if the hash moved.
 * Constraint lambdas are remembered and keyed on the references they link to, and click handlers
 * are keyed on the activity.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sy277.sdk.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.sy277.v31.NetUserIcon
import com.sy277.v31.T
import com.sy277.v31.click

// Content of the AuthPage ConstraintLayout: cancel and authorize buttons, request texts and the optional account card
class AuthPageContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val activity: YqSDKAuthActivity,
    private val nameState: MutableState<String>,
    private val infoState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // The hash is read before reset so the comparison at the end can tell whether this
        // composition produced different constraints from the last one.
        val helpersHashCode = scope.helpersHashCode
        // Reset clears the previous composition's references so that createRefs hands out
        // references in the same order on every recomposition.
        scope.reset()
        with(scope) {
            // References 4 to 6 are created but never constrained
            val (txtGame, txtRequest, txtInfo, spareRef1, spareRef2, spareRef3, btnAuth, btnCancel) = createRefs()
            // The cancel button is the layout's bottom anchor, and the authorize button is
            // positioned relative to it.
            Box(
                modifier = Modifier
                    .width(220.dp)
                    .height(48.dp)
                    .constrainAs(btnCancel, CancelButtonConstraints)
                    .background(Color(0xFFF2F2F2), activity.RCS50)
                    .click(remember(activity) { CancelClick(activity) }),
                contentAlignment = Alignment.Center
            ) {
                T("取消授权并返回游戏", Modifier, activity.c6, 14)
            }
            // The remember key is btnCancel because the authorize button's constraints are built
            // from that reference.
            Box(
                modifier = Modifier
                    .width(220.dp)
                    .height(48.dp)
                    .constrainAs(btnAuth, remember(btnCancel) { AuthButtonConstraints(btnCancel) })
                    .background(Color(0xFF05C160), activity.RCS50)
                    .click(remember(activity) { AuthClick(activity) }),
                contentAlignment = Alignment.Center
            ) {
                T("立即授权", Modifier, activity.white, 14)
            }
            // The text references form a chain: txtGame is placed by GameNameConstraints,
            // txtRequest hangs from txtGame, and txtInfo hangs from txtRequest.
            T(
                YqSDKAuthActivity.gameName(nameState),
                Modifier.constrainAs(txtGame, GameNameConstraints),
                activity.c3,
                15,
                true
            )
            T(
                "正在请求",
                Modifier.constrainAs(txtRequest, remember(txtGame) { RequestTextConstraints(txtGame) }),
                activity.c3,
                15,
                true
            )
            T(
                "获取你的账户信息授权",
                Modifier.constrainAs(txtInfo, remember(txtRequest) { InfoTextConstraints(txtRequest) }),
                activity.c3,
                18,
                true
            )
            // When hasInfo is false, neither the card nor its reference is created, so toggling
            // infoState changes the set of constraints.
            if (YqSDKAuthActivity.hasInfo(infoState)) {
                val column = createRef()
                Column(
                    modifier = Modifier
                        .width(240.dp)
                        .height(300.dp)
                        .background(Color(0xFFEEFFF6), activity.RCS12)
                        .constrainAs(column, remember(txtInfo, btnAuth) { AccountCardConstraints(txtInfo, btnAuth) }),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    T("账户信息 : ", Modifier
                        .padding(12.dp)
                        .align(Alignment.Start), activity.c6, 12, true)
                    // This spacer and the one at the end share the card's leftover height equally,
                    // which centres the icon and names vertically below the label.
                    Box(Modifier.weight(1f))
                    // Missing bean fields fall back to an empty string rather than null.
                    NetUserIcon(Modifier, activity.vm.bean.icon ?: "", 120)
                    T(
                        activity.vm.bean.nickname ?: "", Modifier.padding(top = 6.dp),
                        activity.c3, 18, true
                    )
                    T(
                        activity.vm.bean.username ?: "",
                        Modifier.padding(top = 4.dp), activity.c6, 16
                    )
                    Box(Modifier.weight(1f))
                }
            }
        }
        // For example, if infoState turns true, the extra card reference changes the hash, and the
        // owner is notified.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
