/*
 * Stand-in for the game detail page, which the app only opens by name: a plain page
 * showing its title and the arguments it was given.
 */
package com.sy277.app1.core.view.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import ui.fragment.SupportFragment

class NewGameDetailInfoFragment : SupportFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            val a = requireArguments()
            text = "游戏详情\ngameid=${a.getInt("gameid")}\ngame_type=${a.getInt("game_type")}"
        }

    companion object {
        @JvmStatic
        fun newInstance(gameid: Int, type: Int) =
            NewGameDetailInfoFragment().apply { arguments = bundleOf("gameid" to gameid, "game_type" to type) }
    }
}
