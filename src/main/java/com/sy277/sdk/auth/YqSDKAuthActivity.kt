/*
 * Runs the screen where a game's player grants it this app's account. The game name from the
 * intent goes into nameState before the base onCreate. Each onResume either has the view model
 * fetch the signed-in user, which fills bean and sets infoState to true, or clears infoState and
 * opens the login screen once. Content draws AuthPageContent with both states and, while infoState
 * is false, lays a sign-in button over it. auth() asks the view model for a grant and finishes
 * with RESULT_OK, the token and the game id only when a token comes back.
 */
package com.sy277.sdk.auth

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sy277.app.core.data.BaseRepository
import com.sy277.app.core.data.model.BaseVo
import com.sy277.app.core.tool.ToastT
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.login.LoginFragment
import com.sy277.app.model.UserInfoModel
import com.sy277.v27.BaseJPActivity
import com.sy277.v31.T
import com.sy277.v31.click
import kotlinx.coroutines.launch

/**
 * Started by a game (extras [GAME_NAME], [GAME_ID]) to sign its player in with this app's account:
 * 立即授权 returns a grant ([AUTH_TOKEN]) with RESULT_OK, 取消授权并返回游戏 returns without one.
 */
class YqSDKAuthActivity : BaseJPActivity() {

    companion object {
        const val GAME_NAME = "gamename"
        const val GAME_ID = "gameid"
        const val AUTH_TOKEN = "auth_token"

        @JvmStatic
        fun hasInfo(infoState: MutableState<Boolean>): Boolean = infoState.value

        @JvmStatic
        fun gameName(nameState: MutableState<String>): String = nameState.value

        /** Restart lambda of [Btn]: draws it again with the same arguments. */
        @JvmStatic
        fun composeBtn(
            activity: YqSDKAuthActivity, text: String, size: Double, color: Long, modifier: Modifier,
            shape: RoundedCornerShape, textColor: Long, count: Int, onClick: () -> Unit,
            changedFlags: Int, defaultFlags: Int, composer: Composer, changed: Int
        ): Any? {
            // The composable lambda is called as a two-argument function with the caller's
            // composer and changed bits, so Btn draws inside the composition that invoked
            // BtnContent.
            val content: @Composable () -> Unit = { activity.Btn(text, size, color, modifier, shape, textColor, count, onClick) }
            @Suppress("UNCHECKED_CAST")
            return (content as Function2<Composer, Int, Any?>).invoke(composer, changed)
        }
    }

    val RCS12 = RoundedCornerShape(12.dp)
    /**
     * An Int corner size is a percentage, so 50 rounds each end fully into a pill; the sign-in
     * button in Content uses this shape.
     */
    val RCS50 = RoundedCornerShape(50)
    val c3 = com.sy277.jp.C3
    val c6 = com.sy277.jp.c6
    val white = com.sy277.jp.white

    val vm: YqSDKAuthVM by viewModels()

    private val nameState = mutableStateOf("")
    private val infoState = mutableStateOf(false)
    /**
     * Set once the login screen has been opened; it keeps onResume from reopening it each time the
     * user comes back still signed out, leaving the overlay button as the way back in.
     */
    private var askedLogin = false

    override fun onCreate(savedInstanceState: Bundle?) {
        nameState.value = intent.getStringExtra(GAME_NAME) ?: ""
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (UserInfoModel.getInstance().isLogined) {
            // Runs on every resume while signed in, so coming back from the login screen loads the
            // account with no further step.
            vm.load(infoState)
        } else {
            infoState.value = false
            if (!askedLogin) toLogin()
        }
    }

    fun toLogin() {
        askedLogin = true
        FragmentHolderActivity.startFragmentInActivity(this, LoginFragment.newObj())
    }

    fun cancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    fun auth() {
        // Signed out at tap time: the login screen opens instead and no request is sent.
        if (!UserInfoModel.getInstance().isLogined) return toLogin()
        // A missing GAME_ID extra is sent as an empty id, while the result copies the extra as it
        // is, so it may be null there.
        vm.auth(intent.getStringExtra(GAME_ID) ?: "") { token ->
            setResult(RESULT_OK, Intent().putExtra(AUTH_TOKEN, token).putExtra(GAME_ID, intent.getStringExtra(GAME_ID)))
            finish()
        }
    }

    @Composable
    override fun Content() {
        Box(Modifier.fillMaxSize().background(white)) {
            ConstraintLayout(Modifier.fillMaxSize()) {
                // Keyed on the layout scope, so the same AuthPageContent, holding the activity and
                // both states, is reused while that scope stays the same, and is invoked on each
                // composition.
                remember(this) { AuthPageContent(this, {}, this@YqSDKAuthActivity, nameState, infoState) }()
            }
            // True while signed out, while load is pending, and after a failed first load, since
            // only a successful load sets infoState to true.
            if (!hasInfo(infoState)) {
                val btn = BtnContent(
                    this@YqSDKAuthActivity, "登录277账号", 48.0, 0xFF05C160, Modifier.align(Alignment.Center),
                    RCS50, 0xFFFFFFFF, 14, { toLogin() }, 0, 0
                )
                // Change and default flags of 0 pass every argument through as given; BtnContent
                // forwards them to composeBtn, which draws Btn.
                btn(currentComposer, 0)
            }
        }
    }

    @Composable
    fun Btn(
        text: String, size: Double, color: Long, modifier: Modifier, shape: RoundedCornerShape,
        textColor: Long, count: Int, onClick: () -> Unit
    ) {
        // Fixed 220dp wide, and size becomes the height, so 48.0 gives 48dp. Colours are ARGB
        // Longs handed to Color.
        Box(
            modifier.width(220.dp).height(size.dp).background(Color(color), shape).click(onClick),
            contentAlignment = Alignment.Center
        ) {
            T(text, Modifier.padding(horizontal = 12.dp), Color(textColor), count)
        }
    }
}

/** The account of the signed-in user shown on the card. */
class AuthBean(var icon: String? = null, var nickname: String? = null, var username: String? = null)

class AuthVo : BaseVo() {
    var data: Map<String, Any?>? = null
}

class YqSDKAuthVM : ViewModel() {
    var bean = AuthBean()

    /** The signed-in user's account from the server; the card shows once it is known. */
    fun load(infoState: MutableState<Boolean>) {
        viewModelScope.launch {
            val vo = BaseRepository().post(mapOf("api" to "userinfo"), com.sy277.app.core.data.model.user.UserInfoVo::class.java)
            val user = vo.data
            if (vo.isStateOK && user != null) {
                // bean is a plain field, not Compose state, so it is replaced before infoState
                // changes; the recomposition that change triggers then reads the new account.
                bean = AuthBean(user.user_icon, user.user_nickname, user.username)
                infoState.value = true
            } else {
                ToastT.error(vo.msg)
            }
        }
    }

    /** A grant for the game from the server, handed to [done]; a refusal shows its message. */
    fun auth(gameid: String, done: (String) -> Unit) {
        viewModelScope.launch {
            val vo = BaseRepository().post(mapOf("api" to "sdk_auth", "gameid" to gameid), AuthVo::class.java)
            // A missing or non-string token counts as a refusal: the message is shown, done is
            // never called, and the activity stays open.
            val token = vo.data?.get(YqSDKAuthActivity.AUTH_TOKEN) as? String
            if (vo.isStateOK && token != null) done(token) else ToastT.error(vo.msg)
        }
    }
}
