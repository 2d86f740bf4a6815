package com.sy277.v26.widget

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.sy277.app.core.data.model.game.GameInfoVo

/**
 * 热玩H5 tab: at the start, centred vertically.
 */
internal object RecommendConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            centerVerticallyTo(parent)
            start.linkTo(parent.start, margin = 15.dp)
        }
    }
}

/**
 * 近期玩过 tab: after the hot tab, centred vertically.
 */
internal class PlayedConstraint(private val tab1: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            centerVerticallyTo(parent)
            start.linkTo(tab1.end, margin = 20.dp)
        }
    }
}

/**
 * The line under the selected tab.
 */
internal class LineConstraint(
    private val isLeft: MutableState<Boolean>,
    private val tab1: ConstrainedLayoutReference,
    private val tab2: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            centerHorizontallyTo(if (isLeft.value) tab1 else tab2)
            bottom.linkTo(parent.bottom)
        }
    }
}

/**
 * 热玩H5 tab 点击
 */
internal val HotTabClick = {
    JPH5Layout.hot.value = true
}

/**
 * The 开始玩 button: plays the game through the layout's callback.
 */
internal class JPH5LayoutClickAction(private val layout: JPH5Layout, private val item: GameInfoVo) : Function0<Unit> {
    override fun invoke() {
        layout.cb?.play(item)
    }
}

/**
 * The discount tag: on the icon's top end corner.
 */
internal class JPH5ItemBadgeAnchor(private val refIcon: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(refIcon.top)
            end.linkTo(refIcon.end)
        }
    }
}
