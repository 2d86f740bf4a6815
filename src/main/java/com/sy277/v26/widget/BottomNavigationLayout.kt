/*
 * Draws a five-tab bottom bar inside a FrameLayout by hosting a single ComposeView. When a server
 * style is set, the tabs use remote icons loaded by Glide and hex colors parsed from that style;
 * otherwise they use bundled drawables and color resources. The selected tab and the style live in
 * companion-level Compose state, so every instance shares them, and any write to index or
 * bottomTheme recomposes each bar that reads them. Taps go through setIndex, which updates the
 * shared index and then notifies cb; cb must be assigned first, because until then setIndex does
 * nothing.
 */
package com.sy277.v26.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sy277.app.R
import com.sy277.app.core.data.model.splash.SplashVo.AppStyleVo
import com.sy277.app1.AppModel
import com.sy277.v31.click

/**
 * 服务器风格导航栏
 *
 */
class BottomNavigationLayout : FrameLayout {
    /**
     * Shared by all instances. index holds the selected position, 0 to 4. bottomTheme stays null
     * until a server style is stored, and null selects the default bar. oldIndex holds the
     * previous index written by setIndex and stays -1 until the first such write.
     */
    companion object {
        var index = mutableStateOf(0)
        var bottomTheme = mutableStateOf<AppStyleVo.BottomInfo?>(null)
        var oldIndex = -1
    }

    /**
     * Read only behind an isInitialized check in setIndex, so an unset listener makes taps
     * silently do nothing instead of throwing.
     */
    lateinit var cb: OnPageChangeListener

    constructor(c: Context) : this(c, null)
    constructor(c: Context, a: AttributeSet?) : this(c, a, 0)
    /**
     * Both shorter constructors delegate here, so init runs once per instance, after the
     * FrameLayout superclass is ready to accept a child view.
     */
    constructor(c: Context, a: AttributeSet?, i: Int) : super(c, a, i) {
        init(c)
    }

    private fun init(c: Context) {
        ComposeView(c).apply {
            setContent {
                // remember keeps the companion's MutableState object itself. Reading .value during
                // composition subscribes to it, so setting bottomTheme later swaps
                // DefaultNavigator for ServerNavigator without rebuilding the view.
                val navigatorStyle = remember {
                    bottomTheme
                }
                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // A null style falls through to DefaultNavigator. A non-null one is passed on
                    // unchanged.
                    navigatorStyle.value?.let {
                        ServerNavigator(bt = it)
                    } ?: DefaultNavigator()
                }
            }
            this@BottomNavigationLayout.addView(this)
        }
    }

    @Composable
    fun DefaultNavigator() {
        val index = remember {
            Companion.index
        }
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // Each item compares the shared index with its own position. For example, index 2
            // makes only position 2 bold and gives it the main_tab3s icon.
            DefaultTabItem(
                position = 0,
                isSelected = index.value == 0
            )
            DefaultTabItem(
                position = 1,
                isSelected = index.value == 1
            )
            DefaultTabItem(
                position = 2,
                isSelected = index.value == 2
            )
            DefaultTabItem(
                position = 3,
                isSelected = index.value == 3
            )
            DefaultTabItem(
                position = 4,
                isSelected = index.value == 4
            )
        }
    }

    @Composable
    fun ServerNavigator(bt: AppStyleVo.BottomInfo) {
        // parseColor throws IllegalArgumentException on a string it cannot parse, such as an empty
        // or malformed value. Both colors are parsed again on every recomposition of this bar.
        val defaultColor = Color(android.graphics.Color.parseColor(bt.button_default_color))
        val selectedColor = Color(android.graphics.Color.parseColor(bt.button_selected_color))

        val index = remember {
            Companion.index
        }
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // Each position gets its own selected and unselected icon URL from the style. Position
            // 2 uses center_button_icon as its unselected icon.
            ServerTabItem(
                position = 0,
                isSelected = index.value == 0,
                defaultColor = defaultColor,
                selectedColor = selectedColor,
                iconS = bt.index_button_selected_icon,
                iconN = bt.index_button_default_icon
            )
            ServerTabItem(
                position = 1,
                isSelected = index.value == 1,
                defaultColor = defaultColor,
                selectedColor = selectedColor,
                iconS = bt.server_button_selected_icon,
                iconN = bt.server_button_default_icon
            )
            ServerTabItem(
                position = 2,
                isSelected = index.value == 2,
                defaultColor = defaultColor,
                selectedColor = selectedColor,
                iconS = bt.center_button_selected_icon,
                iconN = bt.center_button_icon
            )
            ServerTabItem(
                position = 3,
                isSelected = index.value == 3,
                defaultColor = defaultColor,
                selectedColor = selectedColor,
                iconS = bt.type_button_selected_icon,
                iconN = bt.type_button_default_icon
            )
            ServerTabItem(
                position = 4,
                isSelected = index.value == 4,
                defaultColor = defaultColor,
                selectedColor = selectedColor,
                iconS = bt.service_button_selected_icon,
                iconN = bt.service_button_default_icon
            )
        }
    }

    @Composable
    fun DefaultTabItem(
        position: Int,
        isSelected: Boolean
    ) {
        // Position 3 never becomes the selected index, because setIndex skips the index update for
        // it. That keeps its item enabled, so it can be tapped repeatedly, and each tap reaches
        // setIndex.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .width(48.dp)
                .click(enabled = !isSelected) {
                    setIndex(position)
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Uses bundled drawables chosen by getImage, so this bar needs no network access.
            Image(
                painter = painterResource(id = getImage(position = position, isCheck = isSelected)),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = 3.dp)
                    .size(26.dp)
            )
            Text(
                text = getTitle(position),
                modifier = Modifier,
                color = colorResource(id = if (isSelected) R.color.main else R.color.c6),
                fontSize = 11.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
            )
        }
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun ServerTabItem(
        position: Int,
        isSelected: Boolean,
        defaultColor: Color,
        selectedColor: Color,
        iconS: String,
        iconN: String
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .width(48.dp)
                .click(enabled = !isSelected) {
                    setIndex(position)
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Switching selection changes the model URL, which starts a new Glide request.
            // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk, so
            // toggling between the two icons can be served from cache.
            GlideImage(
                model = if (isSelected) iconS else iconN,
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = 3.dp)
                    .size(26.dp),
                requestBuilderTransform = {
                    it.diskCacheStrategy(DiskCacheStrategy.ALL)
                }
            )
            Text(
                text = getTitle(position),
                modifier = Modifier,
                color = if (isSelected) selectedColor else defaultColor,
                fontSize = 11.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
            )
        }
    }

    @DrawableRes
    private fun getImage(position: Int, isCheck: Boolean): Int {
        // Any position other than 0 to 3, including a negative one, falls into the else branch and
        // gets the fifth tab's image.
        return if (isCheck) {
            when (position) {
                0 -> R.mipmap.main_tab1s
                1 -> R.mipmap.main_tab2s
                2 -> R.mipmap.main_tab3s
                3 -> R.mipmap.main_tab4s
                else -> R.mipmap.main_tab5s
            }
        } else {
            when (position) {
                0 -> R.mipmap.main_tab1
                1 -> R.mipmap.main_tab2
                2 -> R.mipmap.main_tab3
                3 -> R.mipmap.main_tab4
                else -> R.mipmap.main_tab5
            }
        }
    }

    private fun getTitle(position: Int): String {
        return when (position) {
            0 -> "首页"
            1 -> "发现"
            // The label is chosen when the item composes, from AppModel.isCN(). It is not Compose
            // state, so a later change is not shown until something else causes a recomposition.
            2 -> if (AppModel.isCN()) "小游戏" else "云游戏"
            3 -> "储值"
            else -> "我的"
        }
    }

    /**
     * The single path from a tap to a page change; outside code can also call it to switch tabs.
     * Example: index is 1 and tab 4 is tapped, so oldIndex becomes 1, index becomes 4 and cb
     * receives 4. Tapping 3 next leaves index at 4 and oldIndex at 1, and cb receives 3.
     */
    fun setIndex(position: Int) {
        if (::cb.isInitialized) {
            // tab 3 is reported to the listener without becoming the selected tab
            if (position != 3) {
                oldIndex = index.value
                index.value = position
            }
            cb.onPageChange(position)
        }
    }

    /**
     * A fun interface, so cb can be assigned a Kotlin lambda that takes the tapped position.
     */
    fun interface OnPageChangeListener {
        fun onPageChange(page: Int)
    }
}
