/*
 * Shows three swipeable pages of new-game content under a row of three tabs, with the selected
 * page kept in a view model's index. The index and the pager move together in two directions:
 * tapping a tab writes the index and then animates the pager, and swiping the pager writes its
 * current page back into the index through a snapshot flow. The same MutableState is shared by the
 * page, the tab row and that flow, so the tab highlight always reads what the view model holds.
 */
package com.sy277.v26.compose

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sy277.jp.CE
import com.sy277.jp.CMain
import com.sy277.jp.component.StatusBar
import com.sy277.jp.component.TitleBar
import com.sy277.v26.vm.NewGameViewModel
import com.sy277.v31.click
import kotlinx.coroutines.launch

@Composable
fun NewGamePage(
    model: NewGameViewModel = viewModel()
) {
    // The remembered value is the model's own MutableState object, so writes made here land in the
    // view model and outlive this composition.
    val index = remember { model.index }
    // The page count is fixed at 3, matching the three tabs and the three content branches;
    // initialPage is used only when the pager state is first created, so an index of 2 reopens on
    // the third tab.
    val pagerState = rememberPagerState(initialPage = index.value, pageCount = { 3 })
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        StatusBar()
        TitleBar(title = "新游", back = {
            if (context is Activity) {
                context.finish()
            }
        })
        Tabs(index = index, pagerState = pagerState)
        HorizontalPager(
            pagerState,
            modifier = Modifier.fillMaxSize()
        ) {
            // Each page passes its pager scope and its own page number to NewGamePageContent; the
            // else branch is not reached while pageCount stays 3.
            when (it) {
                0 -> {
                    NewGamePageContent(this, 0)
                }

                1 -> {
                    NewGamePageContent(this, 1)
                }

                2 -> {
                    NewGamePageContent(this, 2)
                }

                else -> {
                    // nothing
                }
            }
        }
    }

    // Keyed on pagerState, so one collector runs per pager state; each new currentPage, including
    // one reached by swiping, is copied into model.index, which keeps the tab highlight in step
    // with the visible page.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect {
            model.index.value = it
        }
    }
}

@Composable
fun Tabs(
    index: MutableState<Int>,
    pagerState: PagerState
) {
    val scope = rememberCoroutineScope()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(42.dp)
            .border(0.5.dp, CE),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Tab(
            modifier = Modifier.weight(1f),
            label = "新游预约",
            selected = index.value == 0
        ) {
            // The index is written before the scroll starts, so the highlight moves at once while
            // the page animation is still running.
            index.value = 0
            // animateScrollToPage suspends, so it runs in a scope tied to this composable and is
            // cancelled if Tabs leaves composition.
            scope.launch {
                pagerState.animateScrollToPage(0)
            }
        }

        Tab(
            modifier = Modifier.weight(1f),
            label = "新游首发",
            selected = index.value == 1
        ) {
            index.value = 1
            scope.launch {
                pagerState.animateScrollToPage(1)
            }
        }

        Tab(
            modifier = Modifier.weight(1f),
            label = "一周热门新游",
            selected = index.value == 2
        ) {
            index.value = 2
            scope.launch {
                pagerState.animateScrollToPage(2)
            }
        }
    }
}

@Composable
fun Tab(modifier: Modifier, label: String, selected: Boolean, click: () -> Unit) {
    Box(
        modifier
            .fillMaxHeight()
            .click(!selected) {
                click()
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The selected label is drawn larger, bold and in CMain; unselected labels use 15.5sp
        // semi-bold grey.
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = label,
            fontSize = if (selected) 16.sp else 15.5.sp,
            color = if (selected) CMain else Color(0xFF9F9F9F),
            fontWeight = if (selected) FontWeight.Bold else FontWeight.SemiBold
        )

        // Only the selected tab gets the 20 by 3 dp underline, pinned to the bottom center of its
        // box.
        if (selected) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .width(20.dp)
                    .height(3.dp)
                    .background(CMain)
            )
        }
    }
}
