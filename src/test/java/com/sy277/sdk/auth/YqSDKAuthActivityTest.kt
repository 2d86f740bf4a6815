/*
 * Tests the SDK authorisation activity that a game launches for a result, against the stub API
 * server. startSignedIn signs player1 in through a real login call, starts the activity with the
 * game's name and id, and waits for the account card. The tests then compare the activity's result
 * with the server's "grants" list. Authorising returns RESULT_OK and a token equal to the single
 * grant recorded, while cancelling returns RESULT_CANCELED and records nothing. The scenario is
 * kept in a field so tearDown can close it before signing out and stopping the server.
 */
package com.sy277.sdk.auth

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.model.UserInfoModel
import com.sy277.app.network.Api
import com.sy277.stub.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class YqSDKAuthActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private lateinit var server: ApiServer
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Null until a test launches. Tests that launch assign it so tearDown can close the activity.
     */
    private var scenario: ActivityScenario<YqSDKAuthActivity>? = null

    @Before
    fun setUp() {
        server = ApiServer.start()
        Api.url = server.url
        // Logged out first, so signedOutOpensTheSignInPage starts without a session.
        UserInfoModel.getInstance().logout()
    }

    @After
    fun tearDown() {
        scenario?.close()
        UserInfoModel.getInstance().logout()
        server.stop()
    }

    /** A game starts the page as a caller would, the player1 account signed in. */
    private fun startSignedIn(): ActivityScenario<YqSDKAuthActivity> {
        val login = mapOf("api" to "login", "username" to "player1", "password" to "pass1001")
        UserInfoModel.getInstance().login(Api.call(login, UserInfoVo::class.java).data)
        // The activity is reached by its action, restricted to this app's package. The game id
        // "88" passed here must come back as the grant's gameid.
        val intent = Intent("com.sy277.sdk.action.AUTH").setPackage(app.packageName)
            .putExtra(YqSDKAuthActivity.GAME_NAME, "仙侠传奇").putExtra(YqSDKAuthActivity.GAME_ID, "88")
        // launchActivityForResult is needed so scenario.result can be read after the activity
        // finishes.
        val scenario = ActivityScenario.launchActivityForResult<YqSDKAuthActivity>(intent).also { scenario = it }
        rule.waitUntil(5000) { rule.onAllNodesWithText("小鱼玩家").fetchSemanticsNodes().isNotEmpty() }
        return scenario
    }

    @Test
    fun cardShowsTheAccountAndAuthoriseReturnsAGrantTheServerKnows() {
        val scenario = startSignedIn()
        rule.onNodeWithText("仙侠传奇").assertExists()
        rule.onNodeWithText("player1").assertExists()
        // The icon URL comes from the logged-in account that the view model holds.
        scenario.onActivity { assertEquals("http://localhost/avatar/1001.png", it.vm.bean.icon) }
        rule.onNodeWithText("立即授权").performClick()
        // onActivity runs on the main thread, so isFinishing is copied out through a local. The
        // wait ends once authorising has finished the activity.
        rule.waitUntil(5000) { var done = false; scenario.onActivity { done = it.isFinishing }; done }
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        val token = scenario.result.resultData.getStringExtra(YqSDKAuthActivity.AUTH_TOKEN)
        // single() fails if the server recorded no grant or more than one.
        val grant = server.data("grants").asJsonArray.single().asJsonObject
        assertEquals(token, grant["auth_token"].asString)
        assertEquals(1001, grant["uid"].asInt)
        assertEquals("88", grant["gameid"].asString)
    }

    @Test
    fun cancelReturnsWithoutAGrant() {
        val scenario = startSignedIn()
        rule.onNodeWithText("取消授权并返回游戏").performClick()
        // Idling lets the cancel click finish the activity before its result is read.
        rule.waitForIdle()
        assertEquals(Activity.RESULT_CANCELED, scenario.result.resultCode)
        assertNull(scenario.result.resultData?.getStringExtra(YqSDKAuthActivity.AUTH_TOKEN))
        // Cancelling must not call the server's grant API at all.
        assertEquals(0, server.data("grants").asJsonArray.size())
    }

    @Test
    fun signedOutOpensTheSignInPage() {
        // Launched with an explicit intent and no user, so the page forwards straight to sign-in.
        // The button below starts that page a second time.
        scenario = ActivityScenario.launch(Intent(app, YqSDKAuthActivity::class.java))
        val next = shadowOf(app).nextStartedActivity
        assertEquals(FragmentHolderActivity::class.java.name, next.component?.className)
        rule.onNodeWithText("登录277账号").performClick()
        assertEquals(FragmentHolderActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
