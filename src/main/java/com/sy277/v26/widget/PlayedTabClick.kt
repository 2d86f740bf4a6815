package com.sy277.v26.widget

/**
 * 近期玩过tab 点击
 */
internal val PlayedTabClick = {
    JPH5Layout.hot.value = false
}
