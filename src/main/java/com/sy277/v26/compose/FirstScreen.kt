/*
 * Builds a Compose screen that lists new games from a NewGameViewModel. FirstScreen keeps the
 * object returned by model.sfList and reads its size and emptiness on each recomposition. While it
 * is empty the screen shows a spinner; otherwise it shows one lazy row per entry, followed by a
 * footer. A LaunchedEffect calls model.xysf() when the screen enters composition. TimeLabel draws
 * a timeline node with a clock icon and text. GameFirstItem lays out one game card in a
 * ConstraintLayout, and tapping the card opens game detail through
 * ComposeNewGameActivity.goGameDetail.
 */
package com.sy277.v26.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.graphics.toColorInt
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.sy277.app.R
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.v26.vm.NewGameViewModel
import com.sy277.v31.T
import com.sy277.v31.click

/**
 * The view model defaults to viewModel(), so every composable here that uses that default gets the
 * same scoped instance. Because remember keeps the sfList reference, new entries show only if
 * Compose can observe that object.
 */
@Composable
fun FirstScreen(
    model: NewGameViewModel = viewModel()
) {
    // 数据观察 (拿 List)
    val gameList = remember { model.sfList }
    // 布局
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // The footer is added only once the list has entries. While the list is empty, the
        // LaunchedEffect below is the only caller of model.xysf().
        if (gameList.isEmpty()) {
            item {
                LoadingIndicator()
            }
        } else {
            // A. 游戏列表
            items(
                count = gameList.size
            ) { index ->
                // A row is a date label or a game.
                FirstScreenListItem(gameList)(this, index)
            }

            // B. 底部加载更多 Footer
            item {
                // Its effect runs each time the footer item enters composition, so scrolling to
                // the end of the list calls model.xysf() again. If the footer is scrolled away and
                // disposed, bringing it back into view calls it once more.
                FirstScreenLoadingItem(model)(this)
            }
        }
    }
    // 初始化执行一次
    LaunchedEffect(1) {
        // The key is a constant, so recompositions do not restart this effect; it runs again only
        // if FirstScreen leaves and re-enters composition. If the first page is short enough that
        // the footer is visible at once, the footer's own call follows right after this one.
        model.xysf()
    }
}

// 加载中 UI
@Composable
fun LoadingIndicator() {
    // The fixed 60dp height gives the lone loading item a stable size, and the 50dp spinner is
    // centred inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(modifier = Modifier.size(50.dp))
    }
}

/**
 * A null text is drawn as an empty string. The top flag changes only the colour of the upper line
 * segment.
 */
@Composable
fun TimeLabel(text: String?, top: Boolean = false) {
    // The same main colour is used for both the dot and the text, so the node and its text always
    // match.
    val color = colorResource(R.color.main)

    // The column fills this 38dp row. The two weighted segments share what the 10dp dot leaves, so
    // each is 14dp tall: (38 − 10) / 2.
    Row(
        modifier = Modifier
            .height(38.dp)
            .padding(horizontal = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 1. 左侧装饰竖线
        Column(
            modifier = Modifier
                .width(10.dp)
                .fillMaxHeight(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Top Line
            Box(
                modifier = Modifier
                    .width(2.dp)
                    .weight(1f)
                    .background(if (top) Color.White else Color(0x330077FF))
            )

            // Center Dot
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .background(color, CircleShape)
            )

            // Bottom Line
            Box(
                modifier = Modifier
                    .width(2.dp)
                    .weight(1f)
                    .background(Color(0x330077FF))
            )
        }

        // 2. 时钟图标
        Image(
            painter = painterResource(id = R.mipmap.new_game_clock),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 5.dp)
                .size(20.dp)
        )

        // 3. 文字
        T(
            text ?: "",
            Modifier.padding(start = 3.dp),
            color,
            17
        )
    }
}

/**
 * The card is 78dp tall with 14dp side padding. Tapping anywhere on it passes vo.gameid and
 * vo.game_type to goGameDetail.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun GameFirstItem(vo: GameInfoVo, model: NewGameViewModel = viewModel()) {
    val ce = colorResource(R.color.ce)
    val c2 = colorResource(R.color.c2)
    // The context supplies the display density, which the icon needs to turn dp into pixels for
    // the corner transform.
    val context = LocalContext.current // 获取 Context
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp)
            .height(78.dp)
            .click {
                ComposeNewGameActivity.goGameDetail(
                    vo.gameid,
                    vo.game_type
                )
            }
    ) {
        // Each reference must be tied to a composable through constrainAs. Other elements position
        // themselves against these references, for example nameB against nameA.bottom.
        val (line, icon, nameA, nameB, genre, label1, label2, label3, summary, extra) = createRefs()

        // 左侧时间轴竖线
        Box(
            modifier = Modifier
                .width(2.dp)
                .fillMaxHeight()
                .background(Color(0x330077FF))
                .constrainAs(line) {
                    // fillMaxHeight makes the line span the full 78dp. Being 4dp from the start,
                    // it lines up under the TimeLabel column, which also starts after the 14dp
                    // padding.
                    start.linkTo(parent.start, 4.dp)
                    top.linkTo(parent.top)
                }
        )

        // The icon is 66dp square, 20dp from the start, and vertically centred, leaving 6dp above
        // and below in the 78dp card.
        GlideImage(
            model = vo.gameicon,
            contentDescription = null,
            modifier = Modifier
                .size(66.dp)
                .constrainAs(icon) {
                    // The text and label columns below all hang off icon.end, icon.top and
                    // icon.bottom, so moving the icon moves the whole text block.
                    start.linkTo(parent.start, 20.dp)
                    centerVerticallyTo(parent)
                },
            requestBuilderTransform = {
                it.transform(RoundedCorners((8 * context.resources.displayMetrics.density).toInt()))
            }
        )

        // The first name starts 10dp after the icon and shares the icon's top edge.
        T(
            vo.gamename_a ?: "",
            Modifier.constrainAs(nameA) {
                start.linkTo(icon.end, 10.dp)
                top.linkTo(icon.top)
            },
            c2,
            16,
            true
        )

        val tagRow = createRef()
        // Linking both top and bottom to nameA centres the tags on the first name's line. There is
        // no margin on the link, so the gap comes from each tag's own 3dp start padding.
        Row(
            modifier = Modifier
                .wrapContentSize()
                .constrainAs(tagRow) {
                    start.linkTo(nameA.end)
                    top.linkTo(nameA.top)
                    bottom.linkTo(nameA.bottom)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A. 代金券
            if (vo.has_coupon == 1) {
                Box(
                    modifier = Modifier
                        .padding(start = 3.dp)
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(Color(0xFFFF9100), Color(0xFFFF0000))
                            ),
                            shape = RoundedCornerShape(6.dp)
                        )
                        .padding(horizontal = 3.dp, vertical = 1.dp)
                        .wrapContentSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    T("代金券", Modifier, Color.White, 9)
                }
            }
            // B. 折扣
            if (vo.showDiscount() != 0) {
                Box(
                    modifier = Modifier
                        .padding(start = 3.dp)
                        .background(color = Color(0xFFFF0023), shape = RoundedCornerShape(6.dp))
                        .padding(horizontal = 3.dp, vertical = 1.dp)
                        .wrapContentSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    T("${vo.discountText}折", Modifier, Color.White, 9)
                }
            }
        }

        // Type 3 appends " H5游戏". With a null gamename_b, the result is " H5游戏", keeping its
        // leading space.
        T(
            (vo.gamename_b ?: "") + (if (vo.game_type == 3) " H5游戏" else ""),
            Modifier.constrainAs(nameB) {
                start.linkTo(icon.end, 10.dp)
                top.linkTo(nameA.bottom)
            },
            Color(0xFFFF9100),
            14
        )

        // The genre line sits below nameB, so the three text lines stack from the icon's top
        // downwards.
        T(
            vo.genre_str ?: "",
            Modifier.constrainAs(genre) {
                start.linkTo(icon.end, 10.dp)
                top.linkTo(nameB.bottom)
            },
            colorResource(R.color.c80),
            12
        )

        // 标签只有第 2~4 个显示
        if (vo.game_type == 1) {
            // Each shown index has its own reference. label2 sits 4dp after label1, and label3
            // sits 4dp after label2, all resting on the icon's bottom edge. Index 0 and any index
            // past 3 fall to else and draw nothing.
            vo.game_labels?.forEachIndexed { index, label ->
                when (index) {
                    1 -> {
                        // A null bgcolor, or one that cannot be read, falls back to a fixed colour.
                        val colorStr = label.bgcolor.colorOr("#FF5342")
                        // colorOr has already checked that colorStr parses, so toColorInt here
                        // reads a valid string. Its ARGB int builds the Compose colour used for
                        // both the border and the text.
                        val cl = androidx.compose.ui.graphics.Color(colorStr.toColorInt())
                        Box(
                            modifier = Modifier
                                .border(0.75.dp, cl, RoundedCornerShape(2.dp))
                                .padding(1.dp)
                                .wrapContentSize()
                                .constrainAs(label1) {
                                    start.linkTo(nameA.start)
                                    bottom.linkTo(icon.bottom)
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            T(
                                label.label_name ?: "",
                                Modifier,
                                cl,
                                9
                            )
                        }
                    }
                    2 -> {
                        // Each index has its own fallback colour, so a label with a missing colour
                        // still differs from its neighbours: #FF5342, #60A7FF and #FCAF14 for
                        // indexes 1 to 3.
                        val colorStr = label.bgcolor.colorOr("#60A7FF")
                        val cl = androidx.compose.ui.graphics.Color(colorStr.toColorInt())
                        Box(
                            modifier = Modifier
                                .border(0.75.dp, cl, RoundedCornerShape(2.dp))
                                .padding(1.dp)
                                .wrapContentSize()
                                .constrainAs(label2) {
                                    start.linkTo(label1.end, 4.dp)
                                    bottom.linkTo(icon.bottom)
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            T(
                                label.label_name ?: "",
                                Modifier,
                                cl,
                                9
                            )
                        }
                    }
                    3 -> {
                        val colorStr = label.bgcolor.colorOr("#FCAF14")
                        val cl = androidx.compose.ui.graphics.Color(colorStr.toColorInt())
                        Box(
                            modifier = Modifier
                                .border(0.75.dp, cl, RoundedCornerShape(2.dp))
                                .padding(1.dp)
                                .wrapContentSize()
                                .constrainAs(label3) {
                                    start.linkTo(label2.end, 4.dp)
                                    bottom.linkTo(icon.bottom)
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            T(
                                label.label_name ?: "",
                                Modifier,
                                cl,
                                9
                            )
                        }
                    }
                    else -> {}
                }
            }
        } else {
            // 游戏简介
            T(
                vo.game_summary ?: "",
                Modifier.constrainAs(summary) {
                    // For every type other than 1, the summary takes the spot the labels would
                    // use: under nameA's start, on the icon's bottom edge.
                    start.linkTo(nameA.start)
                    bottom.linkTo(icon.bottom)
                },
                colorResource(R.color.c80),
                12
            )
        }

        // This is the same navigation as the card's own click, so the button and the card open the
        // same detail screen.
        val onClick = {
            ComposeNewGameActivity.goGameDetail(
                vo.gameid,
                vo.game_type
            )
        }

        val button = createRef()
        // The button is a 56 by 28dp box with a blue linear gradient and 12dp rounded corners.
        Box(
            modifier = Modifier
                .width(56.dp)
                .height(28.dp)
                .background(
                    brush = Brush.linearGradient(
                        listOf(Color(0xFF288DFF), Color(0xFF0054FF))
                    ),
                    shape = RoundedCornerShape(12.dp)
                )
                .click(onClick)
                .constrainAs(button) {
                    // The button's placement comes entirely from GameFirstItemEndConstraint, which
                    // is given this constrain scope.
                    GameFirstItemEndConstraint(this)
                },
            contentAlignment = Alignment.Center
        ) {
            // The label follows the same type-3 rule as the H5 suffix on nameB: 开始玩 for type 3,
            // and 下载 for every other type.
            T(
                if (vo.game_type != 3) "下载" else "开始玩",
                Modifier,
                Color.White,
                13
            )
        }
    }
}

/** This label colour when Color.parseColor can read it, else [fallback]. */
internal fun String?.colorOr(fallback: String): String =
    this?.takeIf { runCatching { it.toColorInt() }.isSuccess } ?: fallback
