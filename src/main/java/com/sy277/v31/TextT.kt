package com.sy277.v31

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** T with the text size given as fontSize (the H5 block's cells). */
@Composable
fun T(t: String, modifier: Modifier, color: Color, fontSize: Int) = T(t, modifier, color, size = fontSize)

@Composable
fun T(t: String, modifier: Modifier, color: Color) = T(t, modifier, color, size = 12)
