package com.lorvinix.base

/**
 * activity 控制类
 * @param enable 是否开启沉浸式
 * @param header 是否开启头部适配
 * @param footer 是否开启尾部适配
 * @param image 是否开启顶部背景图片适配
 * @param light true 状态栏文字图标是黑色，false 白色
 */
data class ActivityBarControl(
    val enable: Boolean = true,
    val header: Boolean = false,
    val footer: Boolean = true,
    val image: Boolean = false,
    val light: Boolean = true,
)
