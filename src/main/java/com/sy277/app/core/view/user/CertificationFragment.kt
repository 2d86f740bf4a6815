/*
 * Collects real-name details and sends them, together with a phone verification code, through one
 * shared repository. The code button only sends the trimmed mobile number. The commit button first
 * checks all four fields, then submits them. On a successful reply carrying user data, it stores
 * the user and finishes the hosting activity.
 */
package com.sy277.app.core.view.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.sy277.app.core.data.BaseRepository
import com.sy277.app.core.data.model.BaseVo
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.core.inner.OnBaseCallback
import com.sy277.app.core.tool.ToastT
import com.sy277.app.databinding.FragmentCertificationBinding
import com.sy277.app.model.UserInfoModel
import ui.fragment.SupportFragment

/** Real-name certification: name, id card, phone and its code, sent to the server. */
class CertificationFragment : SupportFragment() {

    companion object {
        @JvmStatic
        fun newInstance(tip: String) = CertificationFragment().apply { arguments = bundleOf("tip" to tip) }
    }

    private val repo = BaseRepository()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        val vb = FragmentCertificationBinding.inflate(inflater, container, false)
        // Shows the tip passed to newInstance. Without arguments the text is null and shows empty.
        vb.tv2.text = arguments?.getString("tip")
        vb.btnGetVerifyCode.setOnClickListener {
            // There is no check here: a blank mobile number is still sent.
            val params = mapOf("api" to "send_code", "mobile" to vb.etMobile.text.toString().trim())
            repo.request(params, BaseVo::class.java, object : OnBaseCallback<BaseVo>() {
                override fun onSuccess(data: BaseVo?) {
                    if (data?.isStateOK == true) ToastT.success(data.msg) else ToastT.error(data?.msg)
                }
            })
        }
        vb.btnCommit.setOnClickListener {
            val fields = listOf(vb.etUsername, vb.etIDCard, vb.etMobile, vb.etVerifyCode)
            // Fields are checked in the order name, id card, mobile, code. The first blank one has
            // its hint toasted and nothing is sent; for example, a blank id card shows etIDCard's
            // hint.
            fields.firstOrNull { it.text.isNullOrBlank() }?.let {
                ToastT.warning(it.hint)
                return@setOnClickListener
            }
            // The destructuring relies on fields keeping that same order of four.
            val (name, id, mobile, code) = fields.map { it.text.toString().trim() }
            val params = mapOf("api" to "real_name_auth", "real_name" to name, "idcard" to id, "mobile" to mobile, "code" to code)
            repo.request(params, UserInfoVo::class.java, object : OnBaseCallback<UserInfoVo>() {
                override fun onSuccess(data: UserInfoVo?) {
                    if (data?.isStateOK == true && data.data != null) {
                        ToastT.success(data.msg)
                        UserInfoModel.getInstance().login(data.data)
                        _mActivity.finish()
                    } else {
                        ToastT.error(data?.msg)
                    }
                }
            })
        }
        return vb.root
    }
}
