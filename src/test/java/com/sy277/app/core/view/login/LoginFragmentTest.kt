/*
 * Drives sign-in end to end against a local stub ApiServer. Each test starts the server, points
 * Api.url at it and signs out. signIn opens LoginFragment in FragmentHolderActivity, types the
 * credentials, clicks the button and pumps the main looper until the activity finishes or a toast
 * appears, the two outcomes the tests expect. The success case checks that UserInfoModel holds the
 * server's user and that signed calls carry it until logout. The failure case checks that the
 * server's message is shown and no user is kept.
 */
package com.sy277.app.core.view.login

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.sy277.app.R
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.model.UserInfoModel
import com.sy277.app.network.Api
import com.sy277.stub.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        // A fresh server per test, started before Api.url is pointed at its address.
        server = ApiServer.start()
        Api.url = server.url
        // UserInfoModel is a shared singleton; signing out clears any user an earlier test left
        // behind.
        UserInfoModel.getInstance().logout()
    }

    @After
    fun tearDown() = server.stop()

    /** Opens the sign-in page as the app does, types the user's name and password, presses 登录. */
    private fun signIn(username: String, password: String): Activity {
        // Started from the application context, so the next line reads the started intent from the
        // application's shadow rather than from an activity's.
        FragmentHolderActivity.startFragmentInActivity(ApplicationProvider.getApplicationContext(), LoginFragment.newObj())
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val activity = Robolectric.buildActivity(FragmentHolderActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.et_username)!!.setText(username)
        activity.findViewById<EditText>(R.id.et_password)!!.setText(password)
        activity.findViewById<android.view.View>(R.id.btn_login)!!.performClick()
        val start = System.currentTimeMillis()
        // Stops on finishing (success), on any toast (failure), or after 5 s. Each round sleeps 10
        // ms of real time so the request can complete, then runs whatever was posted to the main
        // looper.
        while (!activity.isFinishing && ShadowToast.getLatestToast() == null && System.currentTimeMillis() - start < 5000) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return activity
    }

    /**
     * Sends no user fields itself, so its answer shows whether the signed-in state is attached:
     * the username while signed in, "请先登录" after logout.
     */
    private fun userInfoCall() = Api.call(mapOf("api" to "userinfo"), UserInfoVo::class.java)

    @Test
    fun signInFillsTheUserAndSignedCallsCarryItUntilLogout() {
        val activity = signIn("player1", "pass1001")
        assertTrue(activity.isFinishing)
        val model = UserInfoModel.getInstance()
        assertTrue(model.isLogined())
        val user = model.getUserInfo()
        assertEquals(1001, user.uid)
        assertEquals("tk-1001-a7f3", user.token)
        assertEquals("小鱼玩家", user.user_nickname)
        assertEquals("13800001001", user.mobile)
        // A server-side lookup that only succeeds if the stored token is sent with the call.
        assertEquals("player1", userInfoCall().data?.username)

        model.logout()
        assertFalse(model.isLogined())
        assertEquals("请先登录", userInfoCall().msg)
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndStaysSignedOut() {
        val activity = signIn("player1", "wrong")
        // The toast text comes from the server's reply; the page stays open and the model stays
        // empty.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertFalse(UserInfoModel.getInstance().isLogined())
    }
}
