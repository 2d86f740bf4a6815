/*
 * Stand-in for the pages that the app only opens by name: a plain page showing its title and
 * the arguments it was given.
 */
package com.sy277.stub.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ui.fragment.SupportFragment

open class StandInPage(val title: String) : SupportFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            val args = arguments
            text = listOf(title).plus(args?.keySet()?.sorted()?.map { "$it=${args.get(it)}" }.orEmpty()).joinToString("\n")
        }
}
