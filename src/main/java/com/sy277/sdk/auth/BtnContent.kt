/*
 * Packages a button's arguments as a Function2 over Composer and the changed bitmask, so it can
 * stand where a composable content lambda is expected. Every argument is fixed at construction,
 * including the changedFlags and defaultFlags masks.
 */
package com.sy277.sdk.auth

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Composable content lambda that forwards its captured arguments to YqSDKAuthActivity
class BtnContent(
    private val activity: YqSDKAuthActivity,
    private val text: String,
    private val size: Double,
    private val color: Long,
    private val modifier: Modifier,
    private val shape: RoundedCornerShape,
    private val textColor: Long,
    private val count: Int,
    private val onClick: () -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : Function2<Composer, Int, Any?> {
    /**
     * The changed value supplied by each caller is passed alongside the stored masks, not in place
     * of them.
     */
    override fun invoke(composer: Composer, changed: Int): Any? {
        return YqSDKAuthActivity.composeBtn(activity, text, size, color, modifier, shape, textColor, count, onClick, changedFlags, defaultFlags, composer, changed)
    }
}
