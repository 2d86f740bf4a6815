/*
 * Stand-ins for the account pages the app only opens by name: bind phone,
 * change password by phone or by old password. Each shows its title and the arguments given.
 */
package com.sy277.app.core.view.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import ui.fragment.SupportFragment

/** A plain page: its title, then each argument as key=value. */
open class StandInPage(private val title: String) : SupportFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
        TextView(inflater.context).apply {
            val args = arguments?.let { a -> a.keySet().sorted().joinToString("\n") { "$it=${a.get(it)}" } }
            text = listOfNotNull(title, args).joinToString("\n")
        }
}

class BindPhoneFragment : StandInPage("绑定手机") {
    companion object {
        @JvmStatic
        fun newInstance(isBind: Boolean, mobile: String) =
            BindPhoneFragment().apply { arguments = bundleOf("isBind" to isBind, "mobile" to mobile) }
    }
}

class MobileModifyPasswordFragment : StandInPage("修改登录密码") {
    companion object {
        @JvmStatic
        fun newInstance() = MobileModifyPasswordFragment()
    }
}

class PasswordModifyPasswordFragment : StandInPage("修改登录密码") {
    companion object {
        @JvmStatic
        fun newInstance() = PasswordModifyPasswordFragment()
    }
}
