/*
 * Stand-ins for the account pages the app only opens by name: bind phone,
 * change password by phone or by old password. Each is a StandInPage with its title.
 */
package com.sy277.app.core.view.user

import androidx.core.os.bundleOf
import com.sy277.stub.page.StandInPage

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
