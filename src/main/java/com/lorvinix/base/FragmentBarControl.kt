package com.lorvinix.base

/**
 * fragment 控制类 (the fragment counterpart of ActivityBarControl)
 * @param enable 是否适配状态栏: the page root pads itself for the top bar
 */
data class FragmentBarControl(
    val enable: Boolean = true,
)
