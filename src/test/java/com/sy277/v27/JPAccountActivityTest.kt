/*
 * Tests the Compose account screen against the stub API server. open() logs in through the API
 * before each launch, so the screen opens with a signed-in user. Dialogs are appcompat
 * AlertDialogs reached through ShadowDialog, while everything else is driven through the compose
 * rule. until drains the main looper on every poll, so posted work runs while waiting. The first
 * test covers the nickname dialog, cache clearing and signing out; the second covers the password
 * rule, privacy page, real-name certification and picking an avatar.
 */
package com.sy277.v27

import android.os.Looper
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.sy277.app.R
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.glide.GlideModuleConfig
import com.sy277.app.model.UserInfoModel
import com.sy277.app.network.Api
import com.sy277.stub.ApiServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class JPAccountActivityTest {
    /**
     * The rule is empty: open() starts the activity later, after login.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var server: ApiServer
    private lateinit var act: JPAccountActivity
    private var scenario: ActivityScenario<JPAccountActivity>? = null

    @Before
    fun setUp() {
        server = ApiServer.start()
        Api.url = server.url
    }

    @After
    fun tearDown() {
        // Signing out first keeps the next test from starting signed in.
        UserInfoModel.getInstance().logout()
        scenario?.close()
        server.stop()
    }

    private fun open(user: String, pass: String) {
        val vo = Api.call(mapOf("api" to "login", "username" to user, "password" to pass), UserInfoVo::class.java)
        UserInfoModel.getInstance().login(vo.data)
        // onActivity keeps the activity, so tests can reach its vm and hand it image picks.
        scenario = ActivityScenario.launch(JPAccountActivity::class.java).onActivity { act = it }
        rule.waitForIdle()
    }

    private fun click(t: String) {
        // Scrolls the column until the item is composed, because items further down may not exist
        // in the tree yet.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(t))
        rule.onNodeWithText(t).performClick()
    }

    private fun dialogButton(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        rule.waitForIdle()
    }

    private fun until(c: () -> Boolean) = rule.waitUntil(5000) { shadowOf(Looper.getMainLooper()).idle(); c() }

    private fun waitText(t: String) = until { rule.onAllNodes(hasText(t)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun profileNicknameCacheAndSignOut() {
        open("player1", "pass1001")
        listOf("小鱼玩家", "13800001001", "张三").forEach { rule.onNodeWithText(it).assertExists() }
        rule.onNodeWithText("昵称").performClick()
        // An empty nickname is rejected with a toast, and nothing is written to the server's
        // account record for 1001.
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast())
        assertFalse(server.data("account").asJsonObject.has("1001"))
        rule.onNodeWithText("昵称").performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.etNickName)!!.setText("新昵称")
        // After typing, the same button saves. The new name must reach both the screen and
        // UserInfoModel.
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        waitText("新昵称")
        assertEquals("新昵称", UserInfoModel.getInstance().userInfo.user_nickname)

        val cache = File(GlideModuleConfig.getGlideDiskCachePath(act)).apply { mkdirs() }
        // A 2048-byte file in the Glide cache folder gives freshSize something to count before
        // clearing.
        File(cache, "a.0").writeBytes(ByteArray(2048))
        act.vm.freshSize()
        click("清除缓存")
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        // Clearing removes the folder itself, and the size then reads 0B.
        assertFalse(cache.exists())
        rule.onNodeWithText("0B").assertExists()

        rule.onNodeWithText("退出登录").performClick()
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertFalse(UserInfoModel.getInstance().isLogined)
        // isLogOut is read from the companion, together with the activity finishing.
        assertTrue(JPAccountActivity.isLogOut && act.isFinishing)

        scenario?.close()
        open("player1", "pass1001") // the change outlives signing out and in again
        waitText("新昵称")
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("3.8.2-44-241121")) // MasterApp's version
    }

    @Test
    fun certificationPasswordPrivacyAndIcon() {
        open("player2", "pass1002")
        click("修改登录密码")
        // player2 has no bound phone, so changing the password is refused with a toast.
        assertEquals("请先绑定手机.", ShadowToast.getTextOfLatestToast())

        click("隐私保护与设备权限")
        rule.onNodeWithText("用户协议").assertExists()
        // The first clickable node on the privacy page leads back to the account page.
        rule.onAllNodes(androidx.compose.ui.test.hasClickAction())[0].performClick()
        rule.onNodeWithText("账号与安全").assertExists()

        click("实名认证")
        // The certification form opens in a separate FragmentHolderActivity, built from the intent
        // the account screen started.
        val holder = Robolectric.buildActivity(FragmentHolderActivity::class.java, shadowOf(act).nextStartedActivity).setup().get()
        val v = holder.window.decorView
        fun et(id: Int, s: String) = v.findViewById<EditText>(id)!!.setText(s)
        et(R.id.etUsername, "李四")
        et(R.id.etIDCard, "11010119900101123X")
        et(R.id.etMobile, "13800001002")
        v.findViewById<View>(R.id.btnGetVerifyCode)!!.performClick()
        // The stub server stores the code sent for account 1002, and the test reads it back to
        // fill in the form.
        until { server.data("account").asJsonObject["1002"]?.asJsonObject?.has("code") == true }
        et(R.id.etVerifyCode, server.data("account").asJsonObject["1002"].asJsonObject["code"].asString)
        v.findViewById<View>(R.id.btnCommit)!!.performClick()
        waitText("李四")
        // After submitting, the name appears on the account screen and the form closes. The
        // certification entry is then disabled.
        assertTrue(holder.isFinishing)
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("实名认证"))
        rule.onNodeWithText("实名认证").assertIsNotEnabled()

        val pic = File(act.cacheDir, "pick.jpeg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The picked image is handed straight to onImageSelect as a file URI string.
        act.onImageSelect(Uri.fromFile(pic).toString())
        until { act.vm.icon.value.startsWith("file:") }
        // The icon ends as a file: URI pointing at a copy with the same three bytes, and iconState
        // is false once done.
        assertArrayEquals(pic.readBytes(), File(Uri.parse(act.vm.icon.value).path!!).readBytes())
        assertFalse(act.vm.iconState.value)
    }
}
