/*
 * Builds a login request from the two input fields when the login button is tapped and hands it to
 * BaseRepository. A reply counts as success only if its state is OK and it carries user data. On
 * success that data goes to UserInfoModel and the hosting activity is finished; otherwise the
 * server message is toasted.
 */
package com.sy277.app.core.view.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.sy277.app.R
import com.sy277.app.core.data.BaseRepository
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.core.inner.OnBaseCallback
import com.sy277.app.core.tool.ToastT
import com.sy277.app.model.UserInfoModel
import ui.fragment.SupportFragment

/** Sign-in with username and password; on success the user is kept in UserInfoModel and the page closes. */
class LoginFragment : SupportFragment() {

    companion object {
        @JvmStatic
        fun newObj() = LoginFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! calls throw if the layout lacks any of these ids.
        val username = view.findViewById<EditText>(R.id.et_username)!!
        val password = view.findViewById<EditText>(R.id.et_password)!!
        view.findViewById<View>(R.id.btn_login)!!.setOnClickListener {
            // Only the username is trimmed; the password is sent exactly as typed.
            val params = mapOf("api" to "login", "username" to username.text.toString().trim(), "password" to password.text.toString())
            BaseRepository().request(params, UserInfoVo::class.java, object : OnBaseCallback<UserInfoVo>() {
                override fun onSuccess(data: UserInfoVo?) {
                    if (data?.isStateOK == true && data.data != null) {
                        UserInfoModel.getInstance().login(data.data)
                        _mActivity.finish()
                    } else {
                        // With a null reply, the toast gets a null message.
                        ToastT.error(data?.msg)
                    }
                }
            })
        }
    }
}
