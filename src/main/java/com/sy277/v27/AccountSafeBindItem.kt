/*
 * Renders the account screen's security-binding card and routes its taps to fragments hosted by
 * FragmentHolderActivity. In the CN build the card shows phone-binding and real-name rows, driven
 * by the two caller-owned MutableState values, and every build ends with a change-password row.
 * Those states are read both while composing and inside click handlers, so a change recolors the
 * rows and later taps see the current value.
 */
package com.sy277.v27

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sy277.app.R
import com.sy277.app.core.tool.ToastT
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.user.BindPhoneFragment
import com.sy277.app.core.view.user.CertificationFragment
import com.sy277.app.core.view.user.MobileModifyPasswordFragment
import com.sy277.app.core.view.user.PasswordModifyPasswordFragment
import com.sy277.app1.AppModel
import com.sy277.jp.RCS10
import com.sy277.jp.c6
import com.sy277.jp.white

// Lazy list item with the security binding section of the account screen.
class AccountSafeBindItem(
    private val activity: JPAccountActivity,
    private val mobile: MutableState<String?>,
    private val realIdName: MutableState<String?>
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        activity.SectionTitle("安全绑定")

        // Padding comes before background, so the white rounded fill is inset 15dp on each side
        // rather than spanning the full width.
        val bindModifier = Modifier
            .padding(horizontal = 15.dp)
            .wrapContentHeight()
            .background(white, RCS10)
        Column(
            modifier = bindModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Phone binding and real-name verification exist only in the CN build
            if (AppModel.isCN()) {
                // Reading the state's value here, during composition, makes this item recompose
                // whenever the caller updates the bound phone.
                val mobileValue = mobile.value
                val mobileText = mobileValue ?: "未设置 (有风险)"
                // The fallback text covers only null, while red covers null or empty: null shows
                // the warning text in red, "" shows a blank subtitle in red, and any stored number
                // shows in c6.
                val mobileTextColor = if (mobileValue.isNullOrEmpty()) Color(0xFFFF1414) else c6
                // The handler reads mobile.value again at tap time rather than the captured
                // mobileValue, passing whether a phone is bound plus the number, or "" when none
                // is stored.
                activity.CommonItem(
                    title = "手机绑定",
                    subtitle = mobileText,
                    subtitleColor = mobileTextColor,
                    onClick = {
                        FragmentHolderActivity.startFragmentInActivity(
                            activity,
                            BindPhoneFragment.newInstance(
                                !mobile.value.isNullOrEmpty(),
                                mobile.value ?: ""
                            )
                        )
                    }
                )
                activity.ItemDivider()

                val realIdValue = realIdName.value
                val realIdText = realIdValue ?: "未实名认证 (有风险)"
                val realIdTextColor = if (realIdValue.isNullOrEmpty()) Color(0xFFFF1414) else c6
                activity.CommonItem(
                    title = "实名认证",
                    subtitle = realIdText,
                    subtitleColor = realIdTextColor,
                    onClick = if (realIdValue.isNullOrEmpty()) {
                        {
                            FragmentHolderActivity.startFragmentInActivity(
                                activity,
                                CertificationFragment.newInstance(activity.resources.getString(R.string.string_certification_tip_2))
                            )
                        }
                    } else {
                        null
                    }
                )
                activity.ItemDivider()
            }

            activity.CommonItem(
                title = "修改登录密码",
                subtitle = "",
                onClick = {
                    changePassword()
                }
            )
        }
    }

    /**
     * In the CN build a password change needs a non-empty bound phone, otherwise only an error
     * toast appears; other builds always open the password-based fragment.
     */
    private fun changePassword() {
        if (AppModel.isCN()) {
            val mobileValue = mobile.value
            if (!mobileValue.isNullOrEmpty()) {
                FragmentHolderActivity.startFragmentInActivity(
                    activity,
                    MobileModifyPasswordFragment.newInstance()
                )
            } else {
                ToastT.error("请先绑定手机.")
            }
        } else {
            FragmentHolderActivity.startFragmentInActivity(
                activity,
                PasswordModifyPasswordFragment.newInstance()
            )
        }
    }
}
