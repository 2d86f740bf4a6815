/*
 * Draws the search-history header inside a ConstraintLayout scope owned by the caller. It shows a
 * fixed title and, depending on the shared delState flag, either an icon that enters delete mode
 * or a clear-all action, a thin divider and a done action that leaves it. Because delState belongs
 * to the caller, flipping it recomposes this header. Each composition resets the scope, rebuilds
 * its references and compares the helpers hash before and after, calling onHelpersChanged only
 * when it differs. The suppressed visibility checks allow use of scope members that are otherwise
 * not visible, such as helpersHashCode and reset.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sy277.v27.search

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sy277.app.R
import com.sy277.jp.C2
import com.sy277.jp.C80
import com.sy277.jp.CC
import com.sy277.jp.CFF5342
import com.sy277.v31.T
import com.sy277.v31.click

class SearchHistoryContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val vm: SearchVM,
    private val delState: MutableState<Boolean>,
) {
    @Composable
    fun content() {
        // Captured before reset so the end of content can tell whether this pass changed the
        // constraint helpers.
        val helpersHashBefore = scope.helpersHashCode
        // Starts the scope fresh on every composition, so the createRefs call below builds this
        // pass's references from scratch; it must run before any constraints are declared.
        scope.reset()
        with(scope) {
            // close is placed only in normal mode, and batDel, batDelDivider and done only in delete
            // mode.
            val (title, close, batDel, batDelDivider, done) = createRefs()
            T(
                "搜索历史",
                Modifier.constrainAs(title) {
                    start.linkTo(parent.start, 15.dp)
                    top.linkTo(parent.top, 15.dp)
                },
                C2, 15, true
            )
            // In delete mode the actions are chained right to left: done sits 15dp from the
            // parent's end, clear-all ends at done's start, and the divider is linked between
            // clear-all's end and done's start, which centres it between them.
            if (delState.value) {
                T(
                    "全部删除",
                    Modifier
                        .constrainAs(batDel) {
                            // Linking top and bottom to the title centres each action vertically
                            // on the title line.
                            top.linkTo(title.top)
                            bottom.linkTo(title.bottom)
                            end.linkTo(done.start)
                        }
                        .click {
                            // Only clears the history through the view model; delete mode stays on
                            // until done is tapped.
                            vm.clearHistory()
                        }
                        .padding(12.dp),
                    C80
                )
                Box(
                    modifier = Modifier
                        .constrainAs(batDelDivider) {
                            top.linkTo(title.top)
                            bottom.linkTo(title.bottom)
                            start.linkTo(batDel.end)
                            end.linkTo(done.start)
                        }
                        .height(12.dp)
                        .width(0.5.dp)
                        .background(color = CC)
                )
                T(
                    "完成",
                    Modifier
                        .constrainAs(done) {
                            top.linkTo(title.top)
                            bottom.linkTo(title.bottom)
                            end.linkTo(parent.end, 15.dp)
                        }
                        .click {
                            // Returns to normal mode, which swaps these three actions back to the
                            // delete icon on the next composition.
                            delState.value = false
                        }
                        .padding(12.dp),
                    CFF5342
                )
            } else {
                // The 6dp padding comes after size, so the image is drawn inset within its 32dp
                // box.
                Image(
                    painter = painterResource(id = R.mipmap.ic_game_search_delete),
                    contentDescription = null,
                    modifier = Modifier
                        .size(32.dp)
                        .click {
                            delState.value = true
                        }
                        .constrainAs(close) {
                            top.linkTo(title.top)
                            bottom.linkTo(title.bottom)
                            end.linkTo(parent.end, 15.dp)
                        }
                        .padding(6.dp),
                    contentScale = ContentScale.FillBounds,
                )
            }
        }
        // Notifies the owner only when this pass actually altered the helpers, not on every
        // recomposition.
        if (helpersHashBefore != scope.helpersHashCode) {
            onHelpersChanged()
        }
    }
}
