/*
 * Builds the two-tab header inside a ConstraintLayout. It draws a hot H5 tab, a recently played
 * tab and an underline image, and each is drawn only when its list in vo is non-empty. The shared
 * isLeft state picks the selected tab, which gets color c2, 17sp and bold text, while the other
 * gets c80, 16sp and semibold. Positions come from RecommendConstraint, PlayedConstraint and
 * LineConstraint, the last two taking the tab references. Clicks go to HotTabClick and
 * PlayedTabClick.
 */
package com.sy277.v26.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sy277.app.R
import com.sy277.v26.holder.H5DataVo
import com.sy277.v31.click

/**
 * tab栏内容
 */
private class ConstraintContent(
    private val vo: MutableState<H5DataVo?>,
    private val isLeft: MutableState<Boolean>,
    private val c2: Color,
    private val c80: Color,
) {

    @Composable
    fun ConstraintLayoutScope.Content() {
        // Both references exist even when a tab is skipped, so PlayedConstraint and LineConstraint
        // can always be given tab1 and tab2.
        val (tab1, tab2) = createRefs()

        // 设置tab文字（热玩、近期玩过）
        vo.value?.takeIf {
            !it.recommendList.isNullOrEmpty()
        }?.let {
            // The click helper gets !isLeft.value, which is true only while the recently played
            // tab is selected.
            Text(
                text = "热玩H5",
                modifier = Modifier
                    .wrapContentWidth()
                    .constrainAs(tab1, RecommendConstraint)
                    .click(!isLeft.value, HotTabClick),
                color = if (isLeft.value) c2 else c80,
                fontSize = if (isLeft.value) 17.sp else 16.sp,
                fontWeight = if (isLeft.value) FontWeight.Bold else FontWeight.SemiBold
            )
        }

        // 近期玩过tab
        vo.value?.takeIf {
            !it.playedList.isNullOrEmpty()
        }?.let {
            // Here the click helper gets isLeft.value, the mirror of the hot tab, so the flag is
            // true only while the hot tab is selected.
            Text(
                text = "近期玩过",
                modifier = Modifier
                    .constrainAs(tab2, PlayedConstraint(tab1))
                    .click(isLeft.value, PlayedTabClick),
                color = if (!isLeft.value) c2 else c80,
                fontSize = if (!isLeft.value) 17.sp else 16.sp,
                fontWeight = if (!isLeft.value) FontWeight.Bold else FontWeight.SemiBold
            )
        }

        //tab标识横线
        vo.value?.takeIf {
            !it.recommendList.isNullOrEmpty()
        }?.takeIf {
            !it.recommendList.isNullOrEmpty()
        }?.let {
            // The underline's position follows isLeft through LineConstraint. It is shown only
            // when recommendList is non-empty, whether or not playedList has entries.
            Image(
                painter = painterResource(id = R.mipmap.xy_tab_line),
                contentDescription = null,
                modifier = Modifier
                    .width(width = 58.dp)
                    .height(height = 4.dp)
                    .constrainAs(createRef(), LineConstraint(isLeft, tab1, tab2))
            )
        }

    }
}
