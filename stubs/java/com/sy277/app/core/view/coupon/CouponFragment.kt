/*
 * Stand-in for the coupon page, which the app only opens by name: a plain page showing
 * its title and the argument it was given.
 */
package com.sy277.app.core.view.coupon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import ui.fragment.SupportFragment

class CouponFragment : SupportFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { text = "代金券\nisGame=${requireArguments().getBoolean("isGame")}" }

    companion object {
        @JvmStatic
        fun newInstance(isGame: Boolean) = CouponFragment().apply { arguments = bundleOf("isGame" to isGame) }
    }
}
