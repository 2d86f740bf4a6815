/*
 * Stand-in for the game guide page, which the app only opens by name: a plain page
 * showing its title and the id it was given.
 */
package com.sy277.app1.core.view.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import ui.fragment.SupportFragment

class GameGuideInfoFragment : SupportFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { text = "游戏攻略\nid=${requireArguments().getInt("id")}" }

    companion object {
        @JvmStatic
        fun newInstance(id: Int) = GameGuideInfoFragment().apply { arguments = bundleOf("id" to id) }
    }
}
