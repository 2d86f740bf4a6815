/*
 * Shows the home page: onCreateView returns a new ComposeView whose content is MiLuPage.
 */
package com.sy277.v28.milu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import ui.fragment.SupportFragment

/** The home tab: hosts MiLuPage. */
class MiLuFragment : SupportFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply { setContent { MiLuPage() } }
}
